/*
 * Holds a query together with the rows found for it. Emptiness is read from the row list, and the
 * query text is null when there was no query.
 */
package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.List;

/**
 * The contacts one query found.
 */
public class AbsContactDataList {
    private final TextQuery query;
    private final List<AbsContactItem> items;

    public AbsContactDataList(TextQuery query, List<AbsContactItem> items) {
        this.query = query;
        this.items = items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public String getQueryText() {
        return query == null ? null : query.text;
    }
}
