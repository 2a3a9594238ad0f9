/*
 * Receives a status code as a String through its single callback.
 */
package com.velravel.main.model;

public interface OneToOneObserver {

    void updateStatus(String code);
}
