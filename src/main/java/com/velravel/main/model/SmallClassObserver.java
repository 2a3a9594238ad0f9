/*
 * Callback that receives a status string pushed to it.
 */
package com.velravel.main.model;

public interface SmallClassObserver {
    void updateStatus(String status);
}
