/*
 * Shows the booking confirmation after a successful appointment request. It joins the thank-you
 * message, the date extra, the reference label and the passport extra with single spaces, and Java
 * string concatenation turns a missing extra into "null".
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

public class Confirmation extends BaseAppCompactActivity {
    TextView text;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation);
        setUpToolbarByName(getResources().getString(R.string.Confirmation));
        text=(TextView) findViewById(R.id.textconfirm);
        Intent i=getIntent();
        String date= i.getStringExtra("date");
        String passport=i.getStringExtra("passport");
        text.setText(getResources().getString(R.string.Thank_Apt_msg)+" "+date+" "+
                getResources().getString(R.string.refno_msg)+" "+passport);

    }
}
