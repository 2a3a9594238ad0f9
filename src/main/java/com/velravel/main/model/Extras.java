/*
 * Holds constant string keys for extra values; as interface fields they are implicitly public,
 * static and final.
 */
package com.velravel.main.model;

public interface  Extras {

    String EXTRA_ACCOUNT = "account";

    String EXTRA_DATA = "data";

    String EXTRA_FROM = "from";

    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";

    String EXTRA_FROM_NOTIFICATION = "from_notification";
}
