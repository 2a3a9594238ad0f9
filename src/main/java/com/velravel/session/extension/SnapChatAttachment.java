/*
 * File attachment that writes path, md5, url and size into a fastjson object. It then wraps that
 * object with the SnapChat type code through CustomAttachParser.packData. The JSON constructor
 * reads the same four keys back into the inherited fields.
 */
package com.velravel.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject obj = new JSONObject();
        try {
            // The local path is written only when send is false, so the outgoing payload carries
            // md5, url and size but not the device path.
            if (!send) {
                if (!TextUtils.isEmpty(path)) {
                    obj.put(KEY_PATH, path);
                }
            }
            if (!TextUtils.isEmpty(md5)) {
                obj.put(KEY_MD5, md5);
            }
            obj.put(KEY_URL, url);
            obj.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, obj);
    }

    private void load(JSONObject json) {
        path = json.getString(KEY_PATH);
        md5 = json.getString(KEY_MD5);
        url = json.getString(KEY_URL);
        // size falls back to 0 when its key is absent. For the other keys, fastjson getString
        // returns null when the key is missing.
        size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
    }
}
