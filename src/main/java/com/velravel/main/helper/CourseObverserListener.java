package com.velravel.main.helper;

/**
 * A course list that the course search updates.
 */
public interface CourseObverserListener {
    void updateLangId(String searchResult, int type);
}
