/*
 * Declares how AtShopObserver instances are registered and removed, and an update that takes an
 * integer code.
 */
package com.velravel.main.model;

public interface AtShopListener {

    void add(AtShopObserver atShopObserver);

    void remove(AtShopObserver atShopObserver);

    void update(int code);
}
