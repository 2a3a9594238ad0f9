package com.velravel.main.helper;

/**
 * Passes a course search to every course list.
 */
public interface CourseListener {
    void add(CourseObserverListener listener);

    void remove(CourseObserverListener listener);

    void update(String searchResult, int type);
}
