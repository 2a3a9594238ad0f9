package com.velravel.main.helper;

/**
 * Passes a course search to every course list.
 */
public interface CourseListener {
    void add(CourseObverserListener listener);

    void remove(CourseObverserListener listener);

    void update(String searchResult, int type);
}
