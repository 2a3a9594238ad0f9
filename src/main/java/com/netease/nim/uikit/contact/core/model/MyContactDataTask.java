/*
 * Runs one provider query synchronously. run asks the IContactDataProvider for the items matching
 * the query and hands them straight to onPreProvide. That hook does nothing unless a subclass
 * overrides it, as the adapter does to post its refill.
 */
package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.List;

public class MyContactDataTask {
    private final IContactDataProvider dataProvider;
    private final TextQuery query;

    public MyContactDataTask(TextQuery query, IContactDataProvider dataProvider) {
        this.query = query;
        this.dataProvider = dataProvider;
    }

    protected void onPreProvide(List<AbsContactItem> items) {
        return;
    }

    /**
     * Both steps run on the caller's thread, so run blocks until provide returns.
     */
    public final void run() {
        List<AbsContactItem> items = dataProvider.provide(query);
        onPreProvide(items);
    }

}
