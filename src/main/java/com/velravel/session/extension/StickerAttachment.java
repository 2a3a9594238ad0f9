/*
 * Serializes a sticker attachment as the Sticker type code alone, with no data object.
 */
package com.velravel.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A sticker.
 */
public class StickerAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachmentType.Sticker, null);
    }
}
