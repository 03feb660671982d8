/*
 * Shows one read-only page. The screen sets its toolbar title from a string resource and loads
 * into its web view the address held in another string resource.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class Official_Passport extends BaseAppCompactActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.official_passport);
        setUpToolbarByName(getResources().getString(R.string.diplomatic_passport));
        webView = (WebView) findViewById(R.id.employment);
        webView.loadUrl(getResources().getString(R.string.file_official_passport));
    }
}
