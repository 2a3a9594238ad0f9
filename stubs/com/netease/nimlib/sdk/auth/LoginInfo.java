/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
