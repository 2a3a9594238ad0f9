/*
 * Carries one friend-change notice: friends added or updated, and accounts removed. It can be
 * built from a single pair or from two lists.
 */
package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

public class MyFriendChangedNotify  {
    private List<UserInfoBean> updatedFriends = new ArrayList<>();
    private List<String> deletedFriends = new ArrayList<>();


    public MyFriendChangedNotify(UserInfoBean updatedFriend, String removedFriend) {
        // Null arguments are skipped, so the getters may return empty lists but never null.
        if (updatedFriend != null) {
            updatedFriends.add(updatedFriend);
        }

        if (removedFriend != null) {
            deletedFriends.add(removedFriend);
        }
    }

    public MyFriendChangedNotify(List<UserInfoBean> addedOrUpdatedFriends, List<String> deletedFriendAccounts) {
        if (addedOrUpdatedFriends != null && !addedOrUpdatedFriends.isEmpty()) {
            this.updatedFriends.addAll(addedOrUpdatedFriends);
        }

        if (deletedFriendAccounts != null && !deletedFriendAccounts.isEmpty()) {
            this.deletedFriends.addAll(deletedFriendAccounts);
        }

    }

    public List<UserInfoBean> getAddedOrUpdatedFriends() {
        // The internal list itself is returned, so any edits a caller makes change this notice.
        return updatedFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends;
    }



}
