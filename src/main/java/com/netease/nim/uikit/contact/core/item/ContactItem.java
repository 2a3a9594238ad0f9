/*
 * Contact-list row wrapping one contact, fixed when the row is built and returned unchanged by
 * getContact.
 */
package com.netease.nim.uikit.contact.core.item;

import com.netease.nim.uikit.contact.core.model.IContact;

/**
 * A row that shows one contact.
 */
public class ContactItem extends AbsContactItem {
    private final IContact contact;

    public ContactItem(IContact contact) {
        this.contact = contact;
    }

    public IContact getContact() {
        return contact;
    }
}
