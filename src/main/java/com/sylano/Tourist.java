/*
 * Tourist visa screen that reuses the employment visa layout and its WebView, whose id is
 * employment.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

/**
 * Shows one page from string resource file_tourist in a WebView.
 */
public class Tourist extends BaseAppCompactActivity {
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employmentvisa);
        setUpToolbarByName(getResources().getString(R.string.tourist_visa));
        webView = (WebView) findViewById(R.id.employment);
        // The resource string goes to loadUrl as it is, so it must hold a URL the WebView can
        // load.
        webView.loadUrl(getResources().getString(R.string.file_tourist));
    }
}
