package com.netease.nim.uikit.contact.core.item;

/**
 * A row of the contact list.
 */
public abstract class AbsContactItem {
}
