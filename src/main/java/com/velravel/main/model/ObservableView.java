/*
 * Declares scrolling to the top, plus checks for being at the top or at the bottom.
 */
package com.velravel.main.model;

public interface ObservableView {
    void goTop();

    boolean isTop();

    boolean isBottom();

}
