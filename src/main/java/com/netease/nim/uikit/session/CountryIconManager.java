/*
 * Serializable holder of a small array of country names, visible within this package.
 */
package com.netease.nim.uikit.session;

import java.io.Serializable;

public class CountryIconManager implements Serializable{

    String[] countryName= {"Afghanistan", "Albania"};
}
