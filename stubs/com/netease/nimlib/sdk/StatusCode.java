/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** Kicked out or refused: the client must log in again by hand. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
