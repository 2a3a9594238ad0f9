/*
 * Handles JPush broadcasts for the app. onReceive dispatches on the intent action, and only custom
 * messages and opened notifications lead to further work. For a custom message, receivingMsg reads
 * the extras JSON and switches on its msgType. Depending on that type it posts a notification,
 * records a friend request, updates friendship or VIP state, and reloads the contacts list. The
 * notification manager is cached on the instance, while the builder field is rebuilt on every
 * broadcast and shared with receivingMsg.
 */
package com.velravel.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.main.activity.MyNewFriendActivity;
import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.contact.ContactsFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "TalkReceiver";
    /**
     * Compared against the msgType value in the extras JSON; types "3" and up are matched as
     * literals instead.
     */
    private static final String FROMFRIEND = "1";
    private static final String FRIEND_AGREE = "2";
    private Map<String, String> map = new HashMap<>();
    private NotificationManager nm;
    private NotificationCompat.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched once and then reused for later broadcasts handled by this instance.
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A fresh builder on each broadcast stops the text or content intent of one message from
        // carrying into the next. receivingMsg fills in this field.
        builder = new NotificationCompat.Builder(context);
        Bundle bundle = intent.getExtras();
        Log.d("Action", intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
            receivingMsg(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingMsg(Context context, Bundle bundle) {
        bundle.getString(JPushInterface.EXTRA_MESSAGE);
        builder.setContentTitle("VelraVel");
        builder.setSmallIcon(R.drawable.velravel_applogo);
        builder.setTicker("您有一条消息");
        try {
            // Extras must be JSON holding both msgType and status, even for types that never read
            // status. A missing key throws JSONException, which is caught at the end, so nothing
            // is posted or stored.
            JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            String msgType = jsonObject.getString("msgType");
            String status = jsonObject.getString("status");
            if (msgType.equals(FROMFRIEND)) {
                String friendName = jsonObject.getString("friendName");
                builder.setContentText("您有一条好友请求");
                Intent intent = new Intent(context, MyNewFriendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every friend request reuse the
                // same PendingIntent to MyNewFriendActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Every branch posts with id 1, so a new push replaces whatever notification is
                // already shown.
                nm.notify(1, notification);

                // The request is stored with status 0 and isLooked 0. The same object is then
                // passed to the manager's observers.
                FriendsSysetemMessage mm = new FriendsSysetemMessage();
                mm.setAccount(friendName);
                mm.setStatus(0);
                mm.setIsLooked(0);
                FriendsSystemMessageManager.getInstance().insertData(mm);
                FriendsSystemMessageManager.getInstance().notifyObserver(mm);
            } else if (msgType.equals(FRIEND_AGREE)) {
                String friendName = jsonObject.getString("friendName");
                // On "yes", friendship for friendName is set to 1 and the contacts list is reset
                // and reloaded. Any other status only changes the text.
                if (status.equals("yes")) {
                    builder.setContentText("对方同意了您的好友请求");
                    UserInfoBeanManager.getInstance().updateFriendShip(friendName, 1);
                    ContactsFragment.getInstance().reloadControl.resetStatus();
                    ContactsFragment.getInstance().reload(true);
                } else {
                    builder.setContentText("对方拒绝了您的好友请求");
                }
                // No content intent is set in this branch, so tapping the notification only
                // dismisses it.
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                nm.notify(1, notification);
            } else if (msgType.equals("3")) {
                String friendName = jsonObject.getString("friendName");
                if (status.equals("yes")) {
                    UserInfoBeanManager.getInstance().updateFriendShip(friendName, 0);
                    ContactsFragment.getInstance().reloadControl.resetStatus();
                    ContactsFragment.getInstance().reload(true);
                }
            } else if (msgType.equals("4")) {

            } else if (msgType.equals("5")) {

            } else if (msgType.equals("6")) {
                // This type reads the key "userName" instead of "friendName", and observers are
                // told only when status is "yes".
                String username = jsonObject.getString("userName");
                if (status.equals("yes")) {
                    UserInfoBeanManager.getInstance().notifyObserver(username);
                }
            } else if (msgType.equals("7")) {
                // Posted with the flags from build alone, then the VIP status of the logged-in
                // account from DemoCache is updated before contacts reload. An msgType matching no
                // branch does nothing.
                builder.setContentText("您刚购买了Vip");
                Notification notification = builder.build();
                nm.notify(1, notification);
                UserInfoBeanManager.getInstance().updateVipStatus(DemoCache.getAccount());
                ContactsFragment.getInstance().reloadControl.resetStatus();
                ContactsFragment.getInstance().reload(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Any exception, including extras that are missing or not JSON, is caught and only logged.
        try {
            JSONObject extrasJson = new JSONObject(extras);
            extrasJson.optString("myKey");
        } catch (Exception e) {
            Log.d(TAG, "Unexpected: extras is not a valid json", e);
        }

    }

}
