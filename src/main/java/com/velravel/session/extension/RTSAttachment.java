package com.velravel.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A request to draw together on a whiteboard.
 */
public class RTSAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachmentType.RTS, null);
    }
}
