/*
 * Carries one rock, paper or scissors hand as a message attachment and writes it out as packed
 * JSON under the Guess type code, with the hand inside the data object.
 */
package com.velravel.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A game of rock, paper, scissors: the hand played.
 */
public class GuessAttachment implements MsgAttachment {

    public enum Guess {
        Rock("石头"), Scissors("剪刀"), Paper("布");

        private final String desc;

        Guess(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Guess value;

    public GuessAttachment(Guess value) {
        this.value = value;
    }

    public Guess getValue() {
        return value;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        // The hand is sent as its enum position (Rock 0, Scissors 1, Paper 2), so reordering the
        // constants changes what earlier messages mean.
        data.put("value", value.ordinal());
        return CustomAttachParser.packData(CustomAttachmentType.Guess, data);
    }
}
