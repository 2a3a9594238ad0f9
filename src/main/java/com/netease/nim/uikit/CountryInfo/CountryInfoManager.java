/*
 * Keeps one shared instance that maps a zero-based position to a drawable resource id in one of
 * two parallel icon lists for ten countries, a plain set and a horizontal set. It also carries
 * settable country id, names and language. Because this is a singleton, those values are shared by
 * every caller. The icon getters do no range check, so a position outside 0 to 9 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.netease.nim.uikit.CountryInfo;

import com.netease.nim.uikit.R;

import java.io.Serializable;

public class CountryInfoManager implements Serializable {

    private int countryId;

    private String nameCN;

    private String nameEN;

    private String language;

    /**
     * Ten entries indexed by position. The order must stay in step with countryHorIcon because
     * both arrays are read with the same index.
     */
    int[] countryIcon = {R.drawable.velravel_country_china,
            R.drawable.velravel_country_britain,
            R.drawable.velravel_country_korea,
            R.drawable.velravel_country_japan,
            R.drawable.velravel_country_america,
            R.drawable.velravel_country_france,
            R.drawable.velravel_country_newzealand,
            R.drawable.velravel_country_spain,
            R.drawable.velravel_country_canada,
            R.drawable.velravel_country_australia};



    /**
     * Horizontal counterpart of countryIcon, in the same country order, so position 1 gives the
     * matching entry in both lists.
     */
    int[] countryHorIcon = {R.drawable.velravel_country_hor_chinal,
            R.drawable.velravel_country_hor_uk,
            R.drawable.velravel_country_hor_kore,
            R.drawable.velravel_country_hor_japan,
            R.drawable.velravel_country_hor_america,
            R.drawable.velravel_country_hor_france,
            R.drawable.velravel_country_hor_newzealand,
            R.drawable.velravel_country_hor_spain,
            R.drawable.velravel_country_hor_canada,
            R.drawable.velravel_country_hor_australia};

    /**
     * Holder idiom: the JVM initialises this nested class on its first access, so the instance is
     * created lazily and exactly once, through getInstance.
     */
    static class InstanceHolder {
        final static CountryInfoManager instance = new CountryInfoManager();
    }

    public static CountryInfoManager getInstance() {
        return CountryInfoManager.InstanceHolder.instance;
    }

    /**
     * Indexes by array position, not by countryId.
     */
    public int getIconById(int position) {
        return countryIcon[position];
    }

    public int getHorIconById(int position) {
        return countryHorIcon[position];
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
