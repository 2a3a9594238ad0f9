/*
 * Packs a custom attachment's type code and optional data object into one JSON string, which each
 * attachment's toJson returns.
 */
package com.velravel.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Custom attachments travel as {"type": code, "data": {...}}.
 */
public class CustomAttachParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the data key is left out, so the JSON holds only the type.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
