/*
 * Callback through which a finished request hands back its result wrapped in an Android Message.
 */
package com.netease.nim.uikit.session.helper;

import android.os.Message;

public interface OnResponseComplete {
    void complete(Message message);
}
