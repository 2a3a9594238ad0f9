package com.netease.nim.uikit;

import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactsFragment;

/**
 * The UI kit's settings that the app hands in, and its caches.
 */
public class NimUIKit {
    private static ContactEventListener contactEventListener;
    private static String account;

    /** The account logged in now. */
    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    /** Forgets the contact list kept for the last account. */
    public static void clearCache() {
        ContactsFragment.clearInstance();
    }
}
