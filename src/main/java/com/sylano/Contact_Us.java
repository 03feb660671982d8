/*
 * Office screen: tapping either office row starts MapActivity with a "name" extra naming that
 * office.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The two offices. Each opens its place on the map.
 */
public class Contact_Us extends BaseAppCompactActivity implements View.OnClickListener {
    LinearLayout delhi, kerala;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        setUpToolbarByName(getResources().getString(R.string.contact_us));
        delhi = (LinearLayout) findViewById(R.id.delhi);
        kerala = (LinearLayout) findViewById(R.id.keralacall);
        delhi.setOnClickListener(this);
        kerala.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this, MapActivity.class);
        // Only the two rows use this listener; any view other than delhi maps to "kerala".
        i.putExtra("name", v == delhi ? "delhi" : "kerala");
        startActivity(i);
    }
}
