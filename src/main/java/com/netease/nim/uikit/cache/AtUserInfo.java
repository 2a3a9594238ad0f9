/*
 * Adds two lists of UserLanguageBean, acquire and want, to the fields of UserInfoBean. The setters
 * store the given list reference itself, so later changes the caller makes to that list show
 * through the getters.
 */
package com.netease.nim.uikit.cache;

import java.io.Serializable;
import java.util.List;

public class AtUserInfo extends UserInfoBean implements Serializable{
    private List<UserLanguageBean> acquire;

    private List<UserLanguageBean> want;

    public List<UserLanguageBean> getAcquire() {
        return acquire;
    }

    public void setAcquire(List<UserLanguageBean> acquire) {
        this.acquire = acquire;
    }

    public List<UserLanguageBean> getWant() {
        return want;
    }

    public void setWant(List<UserLanguageBean> want) {
        this.want = want;
    }
}
