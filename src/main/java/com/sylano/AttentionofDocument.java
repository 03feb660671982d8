/*
 * Shows a document page in a WebView under a toolbar whose back arrow closes the screen. The page
 * address comes from a string resource, so changing it needs no code change. The arrow is tinted
 * with a colour filter and used both as the action bar's up indicator and as the toolbar's
 * navigation icon.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

public class AttentionofDocument extends BaseAppCompactActivity {
    WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attestation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);

        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView=(WebView) findViewById(R.id.employment);
        // loadUrl only starts the load, and the WebView draws the page when the response arrives.
        webView.loadUrl(getResources().getString(R.string.file_attestetion));

    }
}
