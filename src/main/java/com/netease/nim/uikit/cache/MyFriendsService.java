/*
 * Serves friend and blacklist data from static lists shared across the process and from the local
 * user table, and fetches the friend list from a remote server over HTTP. getFriends refreshes
 * UserList from the database. getFriendAccounts and isInBlackList read the Friends and BlackList
 * lists. GetFriendsByToken hands the server reply to the caller's callback.
 */
package com.netease.nim.uikit.cache;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFriendsService{


    /**
     * These lists are static and public, so every caller reads the same lists and may replace
     * them.
     */
    public static  List<UserInfoBean> UserList = new ArrayList<>();

    public static List<UserInfoBean> Friends = new ArrayList<>();

    public static List<AtUserInfo> BlackList = new ArrayList<>();

    private static boolean getFriendsListFlag = false;

    public InvocationFuture<Void> addFriend(AddFriendData addFriendData) {
        return  null;
    }

    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        return  null;
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        return  null;
    }

    /**
     * 获取所有好友
     *
     * @return 好友集合
     */
    public static List<UserInfoBean> getFriends(String account){
         // The database result replaces UserList outright. A null result is swapped for a new
         // empty list, so callers never get null.
         UserList  = UserInfoBeanManager.getInstance().getMyFriends(account);
        if(UserList != null){
            return UserList;
        }else{
            UserList = new ArrayList<>();
            return UserList;
        }
    }
    public static List<String> getFriendAccounts() {
        List<String> accountlist = new ArrayList<>();
        // Reads Friends, not the UserList that getFriends fills. Accounts come out in list order,
        // and an empty Friends gives an empty list.
        for (UserInfoBean ff:Friends
                ) {
            accountlist.add(ff.getAccount());
        }
        return  accountlist;
    }

    public  static UserInfoBean getUserByAccount(String account){
        UserInfoBean au = UserInfoBeanManager.getInstance().queryDataByAccount(account);

        return  au;
    }

    public boolean isMyFriend(String account) {
        return  false ;
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        return  null;
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        return  null;
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        return  null;
    }

    /**
     * 是否在黑名单中
     *
     * @param account 对方账号
     * @return true表示该帐号在黑名单中，否则不在
     */
    public boolean isInBlackList(String account) {
        for (AtUserInfo aa: BlackList
                ) {
            // A linear scan compares each stored account with equals, and the first match returns
            // true.
            if (aa.getAccount().equals(account)) {
                return  true;
            }
        }
        return  false;
    }

    /**
     * 获取所有黑名单列表
     *
     * @return 黑名单列表
     */
    public  static List<AtUserInfo> getBlackList() {
        return BlackList;
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean enable) {
        return  null;
    }

    public boolean isNeedMessageNotify(String account) {
        return false;
    }

    public List<String> getMuteList() {
        return new ArrayList<>();
    }

    public static void GetFriendsByToken(String muserToken,final StringCallback strCall) {
        String url = "http://203.0.113.10:8188/ChatServer/Api/IM/getFriendsList.action";
        // The post is sent through OkHttpUtils with the token as the userToken form field. The
        // reply arrives later through strCall, not as a return value.
        OkHttpUtils.post(url)
                .params("userToken",muserToken)
                .execute(strCall);

    }
}
