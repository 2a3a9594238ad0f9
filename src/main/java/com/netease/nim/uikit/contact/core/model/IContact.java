package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.cache.UserLanguageBean;

import java.util.List;

/**
 * A contact as the contact list shows it.
 */
public interface IContact {
    /** A friend. */
    int TYPE_FRIEND = 1;
    /** A friend who is a teacher. */
    int TYPE_TEACHER = 5;

    String getContactId();

    int getContactType();

    String getDisplayName();

    /** The birthday, yyyy-MM-dd. */
    String getAge();

    String getGender();

    int getVipstatus();

    List<UserLanguageBean> getWantList();

    List<UserLanguageBean> getAcquireList();
}
