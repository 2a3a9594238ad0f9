/*
 * Receives an integer status code through its single callback method.
 */
package com.velravel.main.model;

public interface AtShopObserver {

    void updateStatus(int code);
}
