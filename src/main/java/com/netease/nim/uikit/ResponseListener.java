/*
 * Callback handed a response string; implementations may throw JSONException.
 */
package com.netease.nim.uikit;

import org.json.JSONException;

public interface ResponseListener {
    void onSuccess(String info) throws JSONException;
}
