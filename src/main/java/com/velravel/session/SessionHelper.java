/*
 * Starts MessageActivity on a one-to-one or team conversation, pairing the given account or team
 * id with the matching session type.
 */
package com.velravel.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Opens a conversation.
 */
public class SessionHelper {
    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team);
    }
}
