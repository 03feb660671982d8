/*
 * Opens a screen titled from a string resource, with one WebView that loads the address held in
 * another string resource. It has no navigation or state beyond that.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class EmploymentVisaProcess extends BaseAppCompactActivity {
    WebView webView;
@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employmentvisa);
        setUpToolbarByName(getResources().getString(R.string.employment_visa));
        webView = (WebView) findViewById(R.id.employment);
        webView.loadUrl(getResources().getString(R.string.file_employment_visa));


    }
}
