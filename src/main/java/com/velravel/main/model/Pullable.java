/*
 * Declares whether the view can be pulled down or pulled up at the moment.
 */
package com.velravel.main.model;

public interface Pullable {
 
 
    boolean canPullDown();
 
    boolean canPullUp();
 
}
