/*
 * Runs friend flows against a fresh in-process backend: alice logs in, searches accounts, sends
 * and answers requests and removes friends, while pushes reach the app through
 * JPushInterface.deliver. Each test checks toasts, notifications, the local user and message
 * caches, and the pushes the server keeps for each account. Backend.login returns the intent
 * MainActivity is built from, and settle or waitFor run the main looper until the app's HTTP calls
 * and their answers are done.
 */
package com.velravel.contact.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.velravel.Backend;
import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.main.activity.MainActivity;
import com.velravel.main.activity.MyNewFriendActivity;
import com.velravel.session.MessageActivity;
import com.velravel.session.MessagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.velravel.Backend.click;
import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Each test starts its own server, with the app's HTTP proxy pointed at it and the contact
     * cache cleared; tests that stop it see the app's calls fail.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Types the account into the search box and taps the action bar's right text, which starts the
     * search; the screen is returned so the caller can keep using it.
     */
    private static AddFriendActivity search(AddFriendActivity screen, String account) {
        ((EditText) screen.findViewById(R.id.search_friend_edit)).setText(account);
        screen.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        return screen;
    }

    /**
     * Feeds a push's extras JSON straight to the app with an empty message, without going through
     * the server.
     */
    private static void push(String extras) {
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "", extras);
    }

    @Test
    public void searchingAnAccountOpensItsProfileWhichAsksForFriendship() throws Exception {
        Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup();
        AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        // An empty account and alice's own account are each refused with a toast.
        search(screen, "");
        assertEquals(screen.getString(R.string.not_allow_empty), ShadowToast.getTextOfLatestToast());
        search(screen, "alice");
        assertEquals(screen.getString(R.string.add_friend_self_tip), ShadowToast.getTextOfLatestToast());

        // Searching the mixed-case "Chloe" opens the profile whose account extra is "chloe".
        search(screen, "Chloe");
        final Intent[] profile = new Intent[1];
        // The profile is started only once the server's answer is handled, so the looper runs
        // until an intent appears; the one-slot array lets the lambda keep it.
        waitFor(() -> (profile[0] = nextStarted()) != null);
        assertEquals("chloe", profile[0].getStringExtra("account"));

        UserProfileActivity chloe = Robolectric.buildActivity(UserProfileActivity.class, profile[0]).setup().get();
        assertTrue(texts(chloe.getWindow().getDecorView()).contains("昵称：Chloe"));
        chloe.findViewById(R.id.add_buddy).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the request; the server then keeps a push for chloe with
        // msgType 1 naming alice as friendName.
        click(ask.getWindow().getDecorView(), chloe.getString(R.string.send));
        waitFor(() -> "发起好友请求".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> pushes = backend.server.takePushes("chloe");
        assertEquals("1", pushes.get(0).get("msgType"));
        assertEquals("alice", pushes.get(0).get("friendName"));
    }

    /** Alice logged in, with Bob made her friend, and his profile open. */
    private static UserProfileActivity bobsProfileAsAFriend() throws Exception {
        Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup();
        // A msgType 6 push naming bob with status yes is enough to make him alice's friend in the
        // local cache.
        push("{\"msgType\":\"6\",\"status\":\"yes\",\"userName\":\"bob\"}");
        waitFor(() -> UserInfoBeanManager.getInstance().isMyFriend("bob"));
        // settle waits out any HTTP calls still running before the profile is built, so it opens
        // on a quiet cache.
        settle();
        return Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("account", "bob")).setup().get();
    }

    @Test
    public void aFriendsProfileStartsAChatAndRemovesTheFriend() throws Exception {
        UserProfileActivity bob = bobsProfileAsAFriend();
        bob.findViewById(R.id.begin_chat).performClick();
        // The chat screen's intent is read at once, without waiting for any server call.
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        bob.findViewById(R.id.remove_buddy).performClick();
        // Confirming the removal drops bob locally and leaves bob a msgType 3 push on the server.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bob.getString(android.R.string.ok));
        waitFor(() -> !UserInfoBeanManager.getInstance().isMyFriend("bob"));
        assertEquals("3", backend.server.takePushes("bob").get(0).get("msgType"));
    }

    @Test
    public void aSearchOrARemovalThatCannotReachTheServerSaysSo() throws Exception {
        UserProfileActivity bob = bobsProfileAsAFriend();
        AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        // With the server stopped, calls sent through the proxy fail, and both the search and the
        // removal must report it.
        backend.server.stop();

        search(screen, "nobody");
        // The wait dialog closes once the failed call returns; only then is the toast checked.
        waitFor(() -> !DialogMaker.isShowing());
        assertEquals(screen.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast());

        bob.findViewById(R.id.remove_buddy).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bob.getString(android.R.string.ok));
        waitFor(() -> !DialogMaker.isShowing());
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // A failed removal leaves bob as a friend in the local cache.
        assertTrue(UserInfoBeanManager.getInstance().isMyFriend("bob"));
    }

    /** The row of the new friends' list that names the account. */
    private static View request(ListView list, String account) {
        // There is no end check, so the account must be among the list's rows.
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are matched by prefix because their name text starts with the account and goes
            // on with the request wording.
            if (((TextView) row.findViewById(R.id.systemmessage_item_name)).getText().toString().startsWith(account)) {
                return row;
            }
        }
    }

    @Test
    public void receivedFriendRequestsListInNewFriendsAndOnlyAnAcceptedOneMakesAFriend() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        for (String account : Arrays.asList("yuki", "chloe")) {
            // yuki and chloe each ask alice through the server API with their own login tokens, as
            // other clients would; deliverPushes then hands alice what the server kept for her.
            Backend.post("/VelraVelServer/Api/IM/requestAddFriend.action", "userToken", Backend.token(account),
                    "userName", account, "requestUserName", "alice", "remark", "hi");
        }
        backend.deliverPushes("alice");
        // Each delivered request adds one unread system message, so two requests give 2.
        assertEquals(2, FriendsSystemMessageManager.getInstance().getUnReadCount());

        MyNewFriendActivity newFriends = Robolectric.buildActivity(MyNewFriendActivity.class).setup().get();
        ListView list = (ListView) newFriends.findViewById(R.id.new_friend_list);
        assertTrue(texts(list).containsAll(Arrays.asList("yuki请求添加您为好友", "chloe请求添加您为好友")));
        // The row texts change right after the clicks, with no wait for the server.
        request(list, "yuki").findViewById(R.id.message_item_cancelbtn).performClick();
        request(list, "chloe").findViewById(R.id.message_item_okbtn).performClick();
        assertTrue(texts(list).containsAll(Arrays.asList("您拒绝添加yuki", "您已经添加chloe")));

        // Accepting adds chloe to the local friends; once the network settles, the main screen's
        // contact list shows her name Chloe while yuki is in neither list.
        waitFor(() -> UserInfoBeanManager.getInstance().isMyFriend("chloe"));
        settle();
        waitFor(() -> MessagesTest.contacts(main).contains("Chloe"));
        assertFalse(MessagesTest.contacts(main).contains("Yuki"));
        assertFalse(UserInfoBeanManager.getInstance().isMyFriend("yuki"));
        // The server keeps a msgType 2 answer for each requester: status no for yuki and yes for
        // chloe.
        Map<String, String> answer = backend.server.takePushes("yuki").get(0);
        assertEquals("2", answer.get("msgType"));
        assertEquals("no", answer.get("status"));
        assertEquals("yes", backend.server.takePushes("chloe").get(0).get("status"));
    }

    @Test
    public void eachPushChangesWhatItSays() throws Exception {
        Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup();
        // Each push is checked through what it changes: the unread count, the friendship, the
        // notification text or the VIP status.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // A msgType 1 push counts one unread request and posts the first notification.
        push("{\"msgType\":\"1\",\"status\":\"yes\",\"friendName\":\"tom\"}");
        settle();
        assertEquals(1, FriendsSystemMessageManager.getInstance().getUnReadCount());
        assertEquals("您有一条好友请求", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // A msgType 6 push with status yes makes tom a friend; the looper runs until that shows in
        // the cache.
        push("{\"msgType\":\"6\",\"status\":\"yes\",\"userName\":\"tom\"}");
        waitFor(() -> UserInfoBeanManager.getInstance().isMyFriend("tom"));
        settle();

        // A msgType 3 push removes tom, and a msgType 2 push with status yes adds him back.
        push("{\"msgType\":\"3\",\"status\":\"yes\",\"friendName\":\"tom\"}");
        settle();
        assertFalse(UserInfoBeanManager.getInstance().isMyFriend("tom"));

        push("{\"msgType\":\"2\",\"status\":\"yes\",\"friendName\":\"tom\"}");
        settle();
        assertTrue(UserInfoBeanManager.getInstance().isMyFriend("tom"));

        // A msgType 2 push with status no posts a second notification, read here at index 1.
        push("{\"msgType\":\"2\",\"status\":\"no\",\"friendName\":\"bob\"}");
        settle();
        assertEquals("对方拒绝了您的好友请求", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());

        // A msgType 7 push moves the logged-in user's VIP status from 0 to 1.
        assertEquals(0, DemoCache.getUserInfo().getVipStatus());
        push("{\"msgType\":\"7\",\"status\":\"yes\"}");
        settle();
        assertEquals(1, DemoCache.getUserInfo().getVipStatus());
    }
}
