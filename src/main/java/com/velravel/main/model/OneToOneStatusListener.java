/*
 * Declares adding and removing OneToOneObserver instances, and an update that takes a String code.
 */
package com.velravel.main.model;

public interface OneToOneStatusListener {

    void add(OneToOneObserver oneToOneObserver);

    void remove(OneToOneObserver oneToOneObserver);

    void update(String code);
}
