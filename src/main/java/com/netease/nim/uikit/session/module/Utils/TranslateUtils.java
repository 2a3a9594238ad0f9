/*
 * Plain request holder read by TranslateHelper: the login region code, the text to translate, and
 * the source and target language codes.
 */
package com.netease.nim.uikit.session.module.Utils;

public class TranslateUtils {

    /**
     * TranslateHelper compares this with "1" (Baidu) and "2" (Google); any other value sends no
     * request.
     */
    private String  LOGIN_ADDRESS;
    private String  TEXT_AGO;
    private String  FROM_CONFIG;
    private String  TO_CONFIG;

    public String getLOGIN_ADDRESS() {
        return LOGIN_ADDRESS;
    }

    public void setLOGIN_ADDRESS(String LOGIN_ADDRESS) {
        this.LOGIN_ADDRESS = LOGIN_ADDRESS;
    }

    public String getTEXT_AGO() {
        return TEXT_AGO;
    }

    public void setTEXT_AGO(String TEXT_AGO) {
        this.TEXT_AGO = TEXT_AGO;
    }

    public String getFROM_CONFIG() {
        return FROM_CONFIG;
    }

    public void setFROM_CONFIG(String FROM_CONFIG) {
        this.FROM_CONFIG = FROM_CONFIG;
    }

    public String getTO_CONFIG() {
        return TO_CONFIG;
    }

    public void setTO_CONFIG(String TO_CONFIG) {
        this.TO_CONFIG = TO_CONFIG;
    }
}
