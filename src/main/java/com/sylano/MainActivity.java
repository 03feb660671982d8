/*
 * Home screen of the app: seven tiles each open a feature activity with the same open animation,
 * and a double back press exits. onCreate also reads the installed version name and, when online,
 * posts it to a version endpoint. A reply whose status is not "true" raises a dialog that cannot
 * be cancelled and points to the store listing. The version check starts only after init() has
 * wired the tiles, and it is skipped if the package lookup fails.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseAppCompactActivity implements View.OnClickListener{
    RelativeLayout generalInfo,bookappointment,gallery,feedback,contact,setting,viewapointment;
    String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        init();
        try {
            // Flags 0 request no extra package data, since only versionName is used; on
            // NameNotFoundException the check is not started.
            PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version=pInfo.versionName;

            Log.e("versionname","n"+version);
            UpdateVersin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        generalInfo=(RelativeLayout)findViewById(R.id.rl_general);
        bookappointment=(RelativeLayout)findViewById(R.id.rl_bookappontment);
        gallery=(RelativeLayout)findViewById(R.id.rl_gallery);
        feedback=(RelativeLayout)findViewById(R.id.rl_feedback);
        contact=(RelativeLayout)findViewById(R.id.rl_contact);
        setting=(RelativeLayout)findViewById(R.id.rl_setting);
        viewapointment=(RelativeLayout)findViewById(R.id.rl_viewapointment);

        generalInfo.setOnClickListener(this);
        bookappointment.setOnClickListener(this);
        gallery.setOnClickListener(this);
        feedback.setOnClickListener(this);
        contact.setOnClickListener(this);
        viewapointment.setOnClickListener(this);
        setting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each branch starts its activity with an explicit intent and then calls
        // overridePendingTransition, which must follow startActivity directly to apply to that
        // transition.
        if(v==generalInfo){
            Intent i = new Intent(getApplicationContext(), GenearlInfo.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        }
        if(v==bookappointment){
            Intent i = new Intent(getApplicationContext(), Book_Apointment.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }
        if(v==feedback){
            Intent i = new Intent(getApplicationContext(), Feedback.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }if(v==contact){
            Intent i = new Intent(getApplicationContext(), Contact_Us.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }if(v==viewapointment){
            Intent i = new Intent(getApplicationContext(), View_Apointment.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }if(v==gallery){
            Intent i = new Intent(getApplicationContext(), AllImages.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }if(v==setting){
            Intent i = new Intent(getApplicationContext(), Setting.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        }
    }
    //back button pressed
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Back presses go through callFinishApp(), so a single press does not leave the home screen.
     */
    @Override
    public void onBackPressed() {
        callFinishApp();
    }
    private void callFinishApp() {
        // Example: a press at 0 s sets the flag and shows a toast. A second press at 1.5 s exits,
        // while one at 2.5 s finds the flag already reset and only shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            // super.onBackPressed() finishes this activity, and finishAffinity also finishes the
            // activities beneath it in the task that share its affinity, so the app's whole stack
            // closes.
            ActivityCompat.finishAffinity(this);
            // No enter animation is used; only the outgoing screen slides out to the bottom.
            overridePendingTransition(0, R.anim.slide_out_bottom);
        } else {
            this.doubleBackToExitPressedOnce = true;
            showToast(getResources().getString(R.string.please_click_back_again_to_exit));
            // The Handler is created on the main thread, so the reset runs there after 2000 ms and
            // cannot overlap with onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    private void UpdateVersin() {
        // When offline, the check is skipped for this launch with a toast and is tried again only
        // when onCreate runs.
        if (isInternetOn()) {
            AndroidNetworking.post("http://www.portal.example/section/uae/consular/api/app-version/android")
                    .addBodyParameter("version",version)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                String successCode = response.getString("status");
                                // Any status other than the text "true" is treated as an outdated
                                // version. A missing status key throws, is printed, and shows no
                                // dialog.
                                if(!successCode.equals("true")){
                                    confirmAlert();
                                }


                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            // Failures are only logged, so an unreachable server does not block
                            // the user.
                            Log.d("error",""+anError);

                        }
                    });
        }
        else {
            showToast("No internet connection");
        }
    }
    private void confirmAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("There is newer version of this appliation available, click Update to upgrade now!")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The market: scheme opens the store app. If no app handles it, the
                            // ActivityNotFoundException falls back to the same listing in a
                            // browser.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sylano")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.sylano")));
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle("New version available");
        alert.show();
    }
}
