package com.netease.nim.uikit.contact.core.query;

/**
 * The text contacts are filtered by.
 */
public class TextQuery {
    public final String text;

    public TextQuery(String text) {
        this.text = text;
    }
}
