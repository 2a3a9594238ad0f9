/*
 * Serializable type with no fields or methods.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.io.Serializable;

public class SmallClassDetailsManager  implements Serializable{
}
