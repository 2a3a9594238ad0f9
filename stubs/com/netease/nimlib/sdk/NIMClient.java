/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static IMStandIn standIn = new IMStandIn();

    /** Starts the client afresh; with a saved login it is logged in again at once. */
    public static void init(Context context, LoginInfo loginInfo) {
        standIn = new IMStandIn();
        if (loginInfo != null) {
            standIn.login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(standIn)) {
            throw new IllegalArgumentException("No such service: " + clazz.getName());
        }
        return (T) standIn;
    }

    /** The in-process IM service, where a test plays the IM server's part. */
    public static IMStandIn standIn() {
        return standIn;
    }
}
