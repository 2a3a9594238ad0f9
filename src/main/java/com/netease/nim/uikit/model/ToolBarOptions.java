package com.netease.nim.uikit.model;

/**
 * What UI.setToolBar shows: the title's string resource.
 */
public class ToolBarOptions {
    public int titleId = 0;
}
