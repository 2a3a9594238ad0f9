/*
 * A plain data holder for one country's area code, id and name, each with a getter and setter and
 * null until set.
 */
package com.velravel.login;

/**
 * A country's telephone area code.
 */
public class AreaCodeManager {
    private String areaCode;
    private String countryId;
    private String countryName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
