/*
 * Supplies the contact rows to list for a given text query.
 */
package com.netease.nim.uikit.contact.core.query;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.List;

public interface IContactDataProvider {
    List<AbsContactItem> provide(TextQuery query);
}
