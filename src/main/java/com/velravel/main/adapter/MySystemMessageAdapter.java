/*
 * Lists friend-request records and lets the user accept or refuse pending ones. Each record's
 * status decides its row text and buttons: 0 is pending and shows both buttons, 1 is accepted, 2
 * is refused. A button tap sets the status on the record and saves it through
 * FriendsSystemMessageManager. It then posts the answer to the server and redraws the list. When
 * the server confirms an acceptance, getRequestFriendInfo fetches the new friend's profile, stores
 * the profile and the friend's languages locally, and reloads the contacts fragment.
 */
package com.velravel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.contact.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySystemMessageAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly, and click handlers change its records in place.
     */
    private List<FriendsSysetemMessage> list;

    private Context context;
    /**
     * Prompt texts for the three statuses; getView builds its row text from the same literals
     * inline.
     */
    private static final String waiting = "请求添加您为好友";
    private static final String pass = "您已经添加";
    private static final String refused = "您拒绝添加";

    public MySystemMessageAdapter(Context context, List<FriendsSysetemMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {


        // Returns the index, not the record, so callers must read the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A new row is inflated and its views are looked up only once; recycled rows take the
        // holder back from the view tag.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mynewfriend_itme_layout, null);
            holder.message_item_name = (TextView) convertView.findViewById(R.id.systemmessage_item_name);

            holder.message_item_okbtn = (Button) convertView.findViewById(R.id.message_item_okbtn);
            holder.message_item_cancelbtn = (Button) convertView.findViewById(R.id.message_item_cancelbtn);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Final so that both click listeners capture this row's record.
        final FriendsSysetemMessage mm = list.get(position);

        // For example, a status 0 record for account "bob" shows "bob" followed by the request
        // text, with both buttons visible.
        if(mm.getStatus()==1){
            holder.message_item_name.setText("您已经添加" +mm.getAccount());
            holder.message_item_okbtn.setVisibility(View.GONE);
            holder.message_item_cancelbtn.setVisibility(View.GONE);
        }else if(mm.getStatus()==2){
            holder.message_item_name.setText("您拒绝添加" +mm.getAccount());
            holder.message_item_okbtn.setVisibility(View.GONE);
            holder.message_item_cancelbtn.setVisibility(View.GONE);
        }else if(mm.getStatus()==0){
            holder.message_item_name.setText(mm.getAccount()+"请求添加您为好友");
            holder.message_item_okbtn.setVisibility(View.VISIBLE);
            holder.message_item_cancelbtn.setVisibility(View.VISIBLE);
        }else{
            list.remove(position);
        }
        // Listeners are set again on every bind, because a recycled row would otherwise act on the
        // record it showed before.
        holder.message_item_okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mm.setStatus(1);
                    // The record is saved locally before the network call, so it keeps the new
                    // status whatever the server answers.
                    FriendsSystemMessageManager.getInstance().insertData(mm);
                    responseAddFriend(mm.getAccount(), "yes");
                    // Redrawing takes this row to the status 1 branch, which hides both buttons.
                    notifyDataSetChanged();
                }
        });

        holder.message_item_cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mm.setStatus(2);
                FriendsSystemMessageManager.getInstance().insertData(mm);
                responseAddFriend(mm.getAccount(), "no");
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    class MyViewHolder {
        TextView message_item_name;
        Button message_item_okbtn, message_item_cancelbtn;
    }

    /**
     * Posts the current user's token and name, the requester's account, and isPass as "yes" or
     * "no".
     */
    public void responseAddFriend(final String account, final String isPass) {
        OkHttpUtils.post("http://203.0.113.10:8188/AppServer/Api/IM/responseAddFriend.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("userName", DemoCache.getAccount())
                .params("requestUserName", account)
                .params("isPass", isPass)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObjectmain = new JSONObject(s);
                            // "data" is read before errCode is checked, so a reply without it
                            // throws JSONException, which is caught and printed.
                            JSONObject jsonObjectItem = jsonObjectmain.getJSONObject("data");
                            if (jsonObjectmain.getString("errCode").equals("0")) {
                                // The profile is fetched only when errCode is "0", data.status is
                                // "success" and the answer was "yes"; a refusal stops here.
                                if (jsonObjectItem.getString("status").equals("success") && isPass.equals("yes")) {

                                     getRequestFriendInfo(account);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one user's profile and stores it as a contact, together with the languages that user
     * wants and has.
     */
    public void getRequestFriendInfo(final String account) {


        OkHttpUtils.post("http://203.0.113.10:8188/AppServer/Api/IM/getUserInfo.action")
                .params("userName", account)
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {


                            JSONObject jsonObjectmain = new JSONObject(s);
                            JSONObject jsonObjectItem = jsonObjectmain.getJSONObject("data");
                            if (jsonObjectmain.getString("errCode").equals("0")) {
                                if (jsonObjectItem.getString("status").equals("success")) {
                                    DialogMaker.dismissProgressDialog();
                                    // The profile object holds a "user" object, an "avatar" string
                                    // and two arrays, "acquire" and "want".
                                    JSONObject jsonObjectuserinfo = jsonObjectItem.getJSONObject("userInfo");
                                    JSONObject userObject = jsonObjectuserinfo.getJSONObject("user");
                                    JSONArray acquire = jsonObjectuserinfo.getJSONArray("acquire");
                                    JSONArray want = jsonObjectuserinfo.getJSONArray("want");
                                    List<UserLanguageBean> mDbLanguagesBean = new ArrayList<>();

                                    UserInfoBean userBean = new UserInfoBean();
                                    userBean.setAccount(account);
                                    userBean.setBirthday(userObject.getString("birthday"));
                                    userBean.setIdentity(userObject.getInt("type"));

                                    userBean.setEmail(userObject.getString("email"));
                                    userBean.setAvatar(jsonObjectuserinfo.getString("avatar"));
                                    // The numeric sex field is stored as its string form, for
                                    // example 1 becomes "1".
                                    userBean.setGender(String.valueOf(userObject.getInt("sex")));
                                    userBean.setMobile(userObject.getString("phoneNumber"));
                                    userBean.setVipStatus(userObject.getInt("status"));

                                    userBean.setName(userObject.getString("nickname"));
                                    userBean.setUserId(userObject.getInt("id"));
                                    // Users stored through this path always get person type 1.
                                    userBean.setPersonType(1);

                                    // The user record is inserted before the language rows, which
                                    // are keyed by the same id.
                                    UserInfoBeanManager.getInstance().insertData(userBean);

                                    // Each "want" entry is an object with a language and a mastery
                                    // level, stored as language type 1.
                                    for (int m = 0; m < want.length(); m++) {
                                        UserLanguageBean languagesBean = new UserLanguageBean();
                                        languagesBean.setUserId(Integer.parseInt(userObject.getString("id")));
                                        languagesBean.setLanguageType(1);
                                        JSONObject wantmastery = want.getJSONObject(m);
                                        languagesBean.setLanguageName(wantmastery.getString("lang"));
                                        languagesBean.setLanguageLevels(wantmastery.getInt("mastery"));
                                        mDbLanguagesBean.add(languagesBean);
                                    }
                                    // "acquire" entries are plain strings, stored as language type
                                    // 2 with a fixed level of 5. For example, want [{lang "en",
                                    // mastery 3}] and acquire ["fr"] give two beans: (en, type 1,
                                    // level 3) and (fr, type 2, level 5).
                                    for (int j = 0; j < acquire.length(); j++) {
                                        UserLanguageBean languagesBean = new UserLanguageBean();
                                        languagesBean.setUserId(Integer.parseInt(userObject.getString("id")));
                                        languagesBean.setLanguageName(acquire.getString(j));
                                        languagesBean.setLanguageLevels(5);
                                        languagesBean.setLanguageType(2);
                                        mDbLanguagesBean.add(languagesBean);
                                    }
                                    // The whole list goes to updateUserLanguages under the user's
                                    // id, in one call after both loops.
                                    UserLanguagesDataBaseManager.getInstance().updateUserLanguages(userBean.getUserId(), mDbLanguagesBean);
                                    // The status is reset before the forced reload, so the
                                    // contacts list is rebuilt and includes the new friend.
                                    ContactsFragment.getInstance().reloadControl.resetStatus();
                                    ContactsFragment.getInstance().reload(true);

                                    DialogMaker.dismissProgressDialog();

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
