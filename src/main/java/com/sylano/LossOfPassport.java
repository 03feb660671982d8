/*
 * Shows a loss-of-passport page in a WebView. It reuses the employmentvisa layout and its
 * employment WebView, and loads the address held in the file_losspassport string resource.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class LossOfPassport extends BaseAppCompactActivity {
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employmentvisa);
        setUpToolbarByName(getResources().getString(R.string.loss_passport));
        webView=(WebView)findViewById(R.id.employment);

        webView.loadUrl(getResources().getString(R.string.file_losspassport));
    }
}
