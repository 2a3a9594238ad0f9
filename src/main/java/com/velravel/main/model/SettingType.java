/*
 * Integer codes for the kinds of settings entries, held as interface constants.
 */
package com.velravel.main.model;

public interface SettingType {
    int TYPE_DEFAULE = 1;
    int TYPE_TOGGLE = 2;
    int TYPE_HEAD = 3;
    int TYPE_SEPERATOR = 4;
    int TYPE_LINE = 5;
    int TYPE_MODIFY = 6;
}
