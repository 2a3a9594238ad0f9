/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk.friend.model;

public class AddFriendData {
}
