/*
 * Keeps a set of observers and pushes a status string to them through update.
 */
package com.velravel.main.model;

public interface SmallClassStatusListener {
    void update(String status);
    void add(SmallClassObserver observer);
    void remove(SmallClassObserver observer);
}
