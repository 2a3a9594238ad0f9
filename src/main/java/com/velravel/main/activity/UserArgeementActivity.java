/*
 * Shows the user agreement: it sets the toolbar title and loads an HTML page bundled in the app's
 * assets into a WebView with JavaScript enabled.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.velravel.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class UserArgeementActivity extends UI {
    WebView userargeement_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_argeement);
        ToolBarOptions options=new ToolBarOptions();
        options.titleId=R.string.user_argeement;
        setToolBar(R.id.toolbar,options);
        userargeement_webview=(WebView)findView(R.id.userargeement_webview);
        userargeement_webview.getSettings().setJavaScriptEnabled(true);
        // The page is read from the assets folder through the file URL scheme, so it shows without
        // network access.
        userargeement_webview.loadUrl("file:///android_asset/userarrgement.html");
    }
}
