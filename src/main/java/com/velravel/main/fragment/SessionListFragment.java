package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.contact.activity.AddFriendActivity;
import com.velravel.login.LoginActivity;
import com.velravel.login.LogoutHelper;
import com.velravel.main.activity.MyNewFriendActivity;
import com.velravel.main.model.MainTab;
import com.velravel.main.reminder.ReminderItem;
import com.velravel.main.reminder.ReminderManager;
import com.velravel.session.SessionHelper;
import com.velravel.session.extension.GuessAttachment;
import com.velravel.session.extension.RTSAttachment;
import com.velravel.session.extension.SnapChatAttachment;
import com.velravel.session.extension.StickerAttachment;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.contact.ContactObserverListener;
import com.netease.nim.uikit.contact.ContactsFragment;
import com.netease.nim.uikit.recent.VelravelUnreadObserver;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.recent.RecentItemRequestObserver;
import com.netease.nim.uikit.systemmessage.ObserverListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionListFragment extends MainTabFragment implements ObserverListener, ContactObserverListener, VelravelUnreadObserver, RecentItemRequestObserver {
    private View notifyBar;
    private TextView notifyBarText;
    private View multiportBar;
    private RecentContactsFragment recentContactsFragment;
    private ContactsFragment contactsFragment;
    private StudyFriendsFragment studyFriendsFragment;
    private ScrollView message_contectsList;
    private TextView tab_new_msg_label, velravel_unreadtv, velravel_tv_date_time, velravel_tv_message;
    public RelativeLayout message_VelraVel_1;
    private RelativeLayout message_VelraVel_;
    private TabLayout message_tablayout;
    private ImageView message_addFriend;
    private FragmentTransaction ft;
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.message_addFriend:
                    AddFriendActivity.start(getContext());

                    break;
                case R.id.message_VelraVel_1:
                    Intent intent = new Intent(getActivity(), MyNewFriendActivity.class);
                    startActivity(intent);
                    tab_new_msg_label.setVisibility(View.GONE);
                    FriendsSystemMessageManager.getInstance().updateAllMessageIsRead();
                    break;
                case R.id.message_VelraVel_:
                    SessionHelper.startP2PSession(getActivity(), "aretalkteam");
                    break;
                default:
                    break;
            }
        }
    };


    private void updateUnreadNum(int unreadCount) {
        // 更新好友通知未读数
        if (unreadCount > 0) {
            tab_new_msg_label.setVisibility(View.VISIBLE);
            tab_new_msg_label.setText("" + unreadCount);
        } else {
            tab_new_msg_label.setVisibility(View.GONE);
        }

    }

    public SessionListFragment() {
        setContainerId(MainTab.RECENT_CONTACTS.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    private ReminderManager.UnreadNumChangedCallback unreadNumChangedCallback;

    @Override
    public void onDestroy() {
        Log.d("SessionListFragment", "onDertroy");
        registerObservers(false);
        UserInfoBeanManager.getInstance().remove(this);
        FriendsSystemMessageManager.getInstance().remove(this);
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadNumChangedCallback);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.d("SessionListFragment", "onResume");
        super.onResume();

    }


    @Override
    protected void onInit() {
        registerObservers(true);
        UserInfoBeanManager.getInstance().add(this);
        FriendsSystemMessageManager.getInstance().add(this);
        addRecentContactsFragment();
        addContactFragment();
        addStudyFriendsFragment();
        findViews();
        int systemcount = FriendsSystemMessageManager.getInstance().getUnReadCount();
        updateUnreadNum(systemcount);
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadNumChangedCallback = new ReminderManager.UnreadNumChangedCallback() {
            @Override
            public void onUnreadNumChanged(ReminderItem item) {
                if (item.getId() == 1) {
                    updateUnreadNum(item.getUnread());
                }
            }
        });
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }


    private void findViews() {
        notifyBar = getView().findViewById(R.id.status_notify_bar);
        notifyBarText = (TextView) getView().findViewById(R.id.status_desc_label);
        tab_new_msg_label = (TextView) getView().findViewById(R.id.tab_new_msg_label);
        velravel_unreadtv = (TextView) getView().findViewById(R.id.velravel_unreadtv);
        velravel_tv_date_time = (TextView) getView().findViewById(R.id.velravel_tv_date_time);
        velravel_tv_message = (TextView) getView().findViewById(R.id.velravel_tv_message);
        message_contectsList = (ScrollView) getView().findViewById(R.id.message_contectsList);
        message_VelraVel_ = (RelativeLayout) findView(R.id.message_VelraVel_);
        message_VelraVel_1 = (RelativeLayout) findView(R.id.message_VelraVel_1);
        tab_new_msg_label = (TextView) findView(R.id.tab_new_msg_label);
        message_tablayout = (TabLayout) getView().findViewById(R.id.message_tablayout);
        message_tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        message_tablayout.setOnTabSelectedListener(tabSelectedListener);
        message_tablayout.addTab(message_tablayout.newTab().setText("学习伙伴"), 0, false);
        message_tablayout.addTab(message_tablayout.newTab().setText("消息"), 1, true);
        message_tablayout.addTab(message_tablayout.newTab().setText("通讯录"), 2, false);
        message_addFriend = (ImageView) getView().findViewById(R.id.message_addFriend);


        notifyBar.setVisibility(View.GONE);
        multiportBar = getView().findViewById(R.id.multiport_notify_bar);
        multiportBar.setVisibility(View.GONE);

        multiportBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        message_addFriend.setOnClickListener(mListener);
        message_VelraVel_1.setOnClickListener(mListener);
        message_VelraVel_.setOnClickListener(mListener);
    }


    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            switch (tab.getPosition()) {
                case 0:
                    message_contectsList.setVisibility(View.GONE);
                    ft = getFragmentManager().beginTransaction();
                    ft.hide(contactsFragment);
                    ft.hide(recentContactsFragment);
                    ft.show(studyFriendsFragment);
                    ft.commit();
                    break;
                case 1:
                    message_contectsList.setVisibility(View.VISIBLE);
                    ft = getFragmentManager().beginTransaction();
                    ft.hide(contactsFragment);
                    ft.hide(studyFriendsFragment);
                    ft.show(recentContactsFragment);
                    ft.commit();
                    break;
                case 2:
                    message_contectsList.setVisibility(View.GONE);
                    ft = getFragmentManager().beginTransaction();
                    ft.hide(recentContactsFragment);
                    ft.hide(studyFriendsFragment);
                    ft.show(contactsFragment);
                    ft.commit();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 用户状态变化
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else {
                if (code == StatusCode.NET_BROKEN) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_unlogin);
                } else if (code == StatusCode.CONNECTING) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    notifyBar.setVisibility(View.VISIBLE);
                    notifyBarText.setText(R.string.nim_status_logining);
                } else {
                    notifyBar.setVisibility(View.GONE);

                }
            }
        }
    };

    private List<OnlineClient> onlineClients;

    /**
     * 在线客户端监听
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            SessionListFragment.this.onlineClients = onlineClients;
            if (onlineClients == null || onlineClients.size() == 0) {
                multiportBar.setVisibility(View.GONE);
            } else {
                multiportBar.setVisibility(View.VISIBLE);
                TextView status = (TextView) multiportBar.findViewById(R.id.multiport_desc_label);
                OnlineClient client = onlineClients.get(0);
                switch (client.getClientType()) {
                    case ClientType.Web:
                        status.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    case ClientType.Windows:
                        status.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                        break;
                    case ClientType.Android:
                    case ClientType.iOS:
                        status.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version));
                        break;
                    default:
                        multiportBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };




    private void kickOut(StatusCode code) {
        Preferences.saveUserToken("");

        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(getActivity(), R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        onLogout();
    }

    private void onLogout() {
        LogoutHelper.logout();

        LoginActivity.start(getActivity(), true);
        getActivity().finish();
    }

    private void addRecentContactsFragment() {

        recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.add(this);
        recentContactsFragment.addrecent(this);
        recentContactsFragment.setContainerId(R.id.message_scollLinear);

        UI activity = (UI) getActivity();
        recentContactsFragment = (RecentContactsFragment) activity.addFragment(recentContactsFragment);

        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 回调点击事件
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                String desc = null;
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    desc = guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    desc = "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    desc = "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    desc = "[阅后即焚]";
                }
                return desc;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });

    }

    @Override
    public void observerUpData(FriendsSysetemMessage content) {
        int systemcount = FriendsSystemMessageManager.getInstance().getUnReadCount();
        Log.d("haozoumeizou ", systemcount + "");
        updateUnreadNum(systemcount);
    }


    @Override
    public void update(String account) {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/IM/getUserInfo.action")
                .params("userName", account)
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.getString("status").equals("success")) {
                                    JSONObject userinfo = data.getJSONObject("userInfo");
                                    JSONObject user = userinfo.getJSONObject("user");
                                    JSONArray acquire = userinfo.getJSONArray("acquire");
                                    JSONArray want = userinfo.getJSONArray("want");
                                    List<UserLanguageBean> list = new ArrayList<>();
                                    UserInfoBean au = new UserInfoBean();
                                    au.setAccount(account);
                                    au.setBirthday(StringUtil.getTimeByString(user.getString("birthday")));
                                    au.setIdentity(user.getInt("type"));
                                    au.setEmail(user.getString("email"));
                                    au.setAvatar(userinfo.getString("avatar"));
                                    au.setGender(user.getInt("sex") + "");
                                    au.setMobile(user.getString("phoneNumber"));
                                    au.setVipStatus(user.getInt("status"));
                                    au.setName(user.getString("nickname"));
                                    au.setUserId(user.getInt("id"));
                                    au.setPersonType(1);
                                    for (int m = 0; m < want.length(); m++) {
                                        UserLanguageBean ulb = new UserLanguageBean();
                                        ulb.setUserId(Integer.parseInt(user.getString("id")));
                                        ulb.setLanguageType(1);
                                        JSONObject wantmastery = want.getJSONObject(m);
                                        ulb.setLanguageName(wantmastery.getString("lang"));
                                        ulb.setLanguageLevels(wantmastery.getInt("mastery"));
                                        list.add(ulb);
                                    }
                                    for (int j = 0; j < acquire.length(); j++) {
                                        UserLanguageBean ulb = new UserLanguageBean();
                                        ulb.setUserId(Integer.parseInt(user.getString("id")));
                                        ulb.setLanguageName(acquire.getString(j));
                                        ulb.setLanguageLevels(5);
                                        ulb.setLanguageType(2);
                                        list.add(ulb);
                                    }

                                    UserLanguagesDataBaseManager.getInstance().updateUserLanguages(au.getUserId(),
                                            list);
                                    UserInfoBeanManager.getInstance().insertData(au);
                                    contactsFragment.reloadControl.resetStatus();
                                    contactsFragment.reload(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    private void addStudyFriendsFragment() {

        studyFriendsFragment = new StudyFriendsFragment();
        studyFriendsFragment.setContainerId(R.id.messages_fragment);

        UI activity = (UI) getActivity();
        studyFriendsFragment = (StudyFriendsFragment) activity.addFragment(studyFriendsFragment);


    }

    private void addContactFragment() {
        contactsFragment = ContactsFragment.getInstance();
        contactsFragment.setContainerId(R.id.messages_fragment);

        UI activity = (UI) getActivity();
        contactsFragment = (ContactsFragment) activity.addFragment(contactsFragment);


    }

    @Override
    public void refresh(RecentContact recentContact) {
        refreshVelravelView(recentContact);
        if (recentContact.getUnreadCount() > 0) {
            velravel_unreadtv.setVisibility(View.VISIBLE);
            velravel_unreadtv.setText(String.valueOf(recentContact.getUnreadCount()));
        } else {
            velravel_unreadtv.setVisibility(View.GONE);
        }


    }

    public void refreshVelravelView(RecentContact recentContact) {
        String timestring = TimeUtil.getTimeShowString(recentContact.getTime(), true);
        velravel_tv_date_time.setText(timestring);
        velravel_tv_message.setText(recentContact.getContent());
    }


    @Override
    public void insert(String account) {
        OkHttpUtils
                .post("http://203.0.113.10:8188/VelraVelServer/Api/IM/getUserInfo.action")
                .params("userName", account)
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.getString("status").equals("success")) {
                                    JSONObject userinfo = data.getJSONObject("userInfo");
                                    JSONObject user = userinfo.getJSONObject("user");
                                    JSONArray acquire = userinfo.getJSONArray("acquire");
                                    JSONArray want = userinfo.getJSONArray("want");

                                    UserInfoBean au = new UserInfoBean();
                                    au.setAccount(account);
                                    au.setBirthday(StringUtil.getTimeByString(user.getString("birthday")));
                                    au.setIdentity(user.getInt("type"));
                                    au.setEmail(user.getString("email"));
                                    au.setAvatar(userinfo.getString("avatar"));
                                    au.setGender(user.getInt("sex") + "");
                                    au.setMobile(user.getString("phoneNumber"));
                                    au.setVipStatus(user.getInt("status"));
                                    au.setName(user.getString("nickname"));
                                    au.setUserId(user.getInt("id"));
                                    au.setPersonType(0);
                                    for (int m = 0; m < want.length(); m++) {
                                        UserLanguageBean ulb = new UserLanguageBean();
                                        ulb.setUserId(Integer.parseInt(user.getString("id")));
                                        ulb.setLanguageType(1);
                                        JSONObject wantmastery = want.getJSONObject(m);
                                        ulb.setLanguageName(wantmastery.getString("lang"));
                                        ulb.setLanguageLevels(wantmastery.getInt("mastery"));
                                        UserLanguagesDataBaseManager.getInstance().insertData(ulb);
                                    }
                                    for (int j = 0; j < acquire.length(); j++) {
                                        UserLanguageBean ulb = new UserLanguageBean();
                                        ulb.setUserId(Integer.parseInt(user.getString("id")));
                                        ulb.setLanguageName(acquire.getString(j));
                                        ulb.setLanguageLevels(5);
                                        ulb.setLanguageType(2);
                                        UserLanguagesDataBaseManager.getInstance().insertData(ulb);
                                    }

                                    UserInfoBeanManager.getInstance().insertData(au);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

}
