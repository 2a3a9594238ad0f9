package com.velravel.main.helper;

/**
 * A course list that the course search updates.
 */
public interface CourseObserverListener {
    void updateLangId(String searchResult, int type);
}
