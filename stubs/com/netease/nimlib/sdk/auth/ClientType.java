/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk.auth;

public class ClientType {
    public static final int Android = 1;
    public static final int iOS = 2;
    public static final int Windows = 4;
    public static final int Web = 16;
}
