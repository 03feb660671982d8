/*
 * Shows one page in a web view, using the employment visa layout and its web view id, with a fixed
 * toolbar title and an address taken from a string resource.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class PoliceClearence extends BaseAppCompactActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employmentvisa);
        setUpToolbarByName("Police Clearance Certificate");
        webView = (WebView) findViewById(R.id.employment);
        webView.loadUrl(getResources().getString(R.string.file_police_clearence));
    }
}
