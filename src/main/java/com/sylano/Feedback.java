/*
 * Collects three star ratings on a feedback screen and posts them to a server. onCreate builds the
 * toolbar and wires the views, and each rating bar then updates its own label text as the user
 * moves it. Tapping the button runs onClick, which refuses to submit while any bar is at zero. It
 * copies the three ratings into string fields and only then calls feedback(), which reads those
 * fields as the request body. A progress dialog held in pDialog spans the request and is dismissed
 * by whichever callback runs; a reply with status "true" closes the screen.
 */
package com.sylano;

import Encryption.XYZUtils;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseAppCompactActivity implements View.OnClickListener,ActionMode.Callback {

    Toolbar toolbar;
    TextView title;
    Button feedback;
    RatingBar appusefullrating,easyacess_rating,info_rating;
    TextView appusefulreview,easyacessreview,inforeview;
    ImageView smily;
    String strating,stname,stpassport,stcomment,stappusefull,steasyacess,stinfo;
    XYZUtils xyzUtils;
    String decryptedData;
    String encryptedData;
    String IV;
    ProgressDialog pDialog;
    JSONObject ratingjson;

    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";

    private String blockCharacterSet = "~#^|$%&*!<@>[]{}/&*~,.?+-=_";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initToolbar();
        xyzUtils=new XYZUtils(this);

        // The button must be looked up before initview(), because initview() registers this
        // activity as its click listener and would otherwise dereference a null field.
        feedback=(Button)findViewById(R.id.feedback);

        initview();
    }
    /**
     * Uses the layout's own title TextView in place of the action bar title, which is hidden
     * below. The back arrow is tinted white with SRC_ATOP, so only the icon's opaque pixels take
     * the colour.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.survey));
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation just finishes this activity and returns to the screen that
                // started it; nothing is saved.
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The action bar's built-in title is turned off so it does not draw over the custom
            // toolbar_title text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
    private void initview() {
        appusefullrating=(RatingBar) findViewById(R.id.appusefullrating);
        easyacess_rating=(RatingBar) findViewById(R.id.easyacessrating);
        info_rating=(RatingBar) findViewById(R.id.inforating);

        appusefulreview=(TextView)findViewById(R.id.appusefulreview);
        easyacessreview=(TextView)findViewById(R.id.easyacessreview);
        inforeview=(TextView)findViewById(R.id.inforeview);

        feedback.setOnClickListener(this);
        // Maps the rating to a label by exact comparison: 0 clears the text, 0.5 to 1.5 give
        // below_average, 2 and 2.5 Average, 3 and 3.5 Good, 4 and 4.5 very_good, and 5 excelent.
        // For example, a rating of 3.5 sets Good. These halves are exact in float, so the == tests
        // match when the bar moves in half steps. Any other value matches none of the tests and
        // leaves the previous label in place.
        appusefullrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("rating","d"+rating);
                if(rating==0){
                    appusefulreview.setText("");
                }
                if(rating==0.5){
                    appusefulreview.setText(getResources().getString(R.string.below_average));
                }
                if(rating==1){
                    appusefulreview.setText(getResources().getString(R.string.below_average));                }
                if(rating==1.5){
                    appusefulreview.setText(getResources().getString(R.string.below_average));                }
                if(rating==2){
                    appusefulreview.setText(getResources().getString(R.string.Average));                }
                if(rating==2.5){
                    appusefulreview.setText(getResources().getString(R.string.Average));                }
                if(rating==3){
                    appusefulreview.setText(getResources().getString(R.string.Good));                }
                if(rating==3.5){
                    appusefulreview.setText(getResources().getString(R.string.Good));                }
                if(rating==4){
                    appusefulreview.setText(getResources().getString(R.string.very_good));                }
                if(rating==4.5){
                    appusefulreview.setText(getResources().getString(R.string.very_good));                }
                if(rating==5){
                    appusefulreview.setText(getResources().getString(R.string.excelent));                }
            }
        });
        // Same mapping as the first bar, written to easyacessreview; each bar's label changes only
        // from its own listener.
        easyacess_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("rating","d"+rating);

                if(rating==0){
                    easyacessreview.setText("");
                }
                if(rating==0.5){
                    easyacessreview.setText(getResources().getString(R.string.below_average));
                }
                if(rating==1){
                    easyacessreview.setText(getResources().getString(R.string.below_average));                }
                if(rating==1.5){
                    easyacessreview.setText(getResources().getString(R.string.below_average));                }
                if(rating==2){
                    easyacessreview.setText(getResources().getString(R.string.Average));                }
                if(rating==2.5){
                    easyacessreview.setText(getResources().getString(R.string.Average));                }
                if(rating==3){
                    easyacessreview.setText(getResources().getString(R.string.Good));                }
                if(rating==3.5){
                    easyacessreview.setText(getResources().getString(R.string.Good));                }
                if(rating==4){
                    easyacessreview.setText(getResources().getString(R.string.very_good));                }
                if(rating==4.5){
                    easyacessreview.setText(getResources().getString(R.string.very_good));                }
                if(rating==5){
                    easyacessreview.setText(getResources().getString(R.string.excelent));                }
            }
        });
        // Same mapping again, for info_rating and its inforeview label.
        info_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("rating","d"+rating);

                if(rating==0){
                    inforeview.setText("");
                }
                if(rating==0.5){
                    inforeview.setText(getResources().getString(R.string.below_average));                }
                if(rating==1){
                    inforeview.setText(getResources().getString(R.string.below_average));                }
                if(rating==1.5){
                    inforeview.setText(getResources().getString(R.string.below_average));                }
                if(rating==2){
                    inforeview.setText(getResources().getString(R.string.Average));                }
                if(rating==2.5){
                    inforeview.setText(getResources().getString(R.string.Average));                }
                if(rating==3){
                    inforeview.setText(getResources().getString(R.string.Good));                }
                if(rating==3.5){
                    inforeview.setText(getResources().getString(R.string.Good));                }
                if(rating==4){
                    inforeview.setText(getResources().getString(R.string.very_good));                }
                if(rating==4.5){
                    inforeview.setText(getResources().getString(R.string.very_good));                }
                if(rating==5){
                    inforeview.setText(getResources().getString(R.string.excelent));                }
            }
        });

    }

    /**
     * The submit button is the only view that registers this listener, so the clicked view is not
     * checked.
     */
    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first bar still at zero, so one toast shows per
        // tap and nothing is sent until all three bars are rated.
        if(appusefullrating.getRating()==0){
            showToast("please ");
        }
        else if(easyacess_rating.getRating()==0){
            showToast("please ");
        }
        else if(info_rating.getRating()==0){
            showToast("please Choose rating For All");
        }
        else{
            // String.valueOf on the float gives text such as "4.5" or "3.0". These fields must be
            // filled here because feedback() reads them as question1 to question3.
            stappusefull=String.valueOf(appusefullrating.getRating());
            steasyacess=String.valueOf(easyacess_rating.getRating());
            stinfo=String.valueOf(info_rating.getRating());
            feedback();
        }
    }
    /**
     * Sends only when isInternetOn() reports a connection. The three rating strings go as form
     * fields at medium priority, and the reply is parsed as a JSON object.
     */
    private void feedback() {
        if (isInternetOn()){
            // A new dialog is created on every attempt. Each callback dismisses it.
            pDialog= CommonParams.createProgressDialog(Feedback.this);

            AndroidNetworking.post("http://portal.example/section/uae/consular/api/feedback/add")
                    .addBodyParameter("question1", stappusefull)
                    .addBodyParameter("question2", steasyacess)
                    .addBodyParameter("question3", stinfo)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            // The dialog is dismissed before parsing, so a JSONException still
                            // leaves it closed.
                            pDialog.dismiss();
                            try {
                                // Both "status" and "message" must be present. If either is
                                // missing, getString throws, the exception is only printed, and
                                // the screen stays open with no toast.
                                String successCode = response.getString("status");
                                String message = response.getString("message");
                                // Status is compared as text; org.json's getString coerces a JSON
                                // boolean true to "true", so that form matches as well.
                                if(successCode.equals("true")){
                                    pDialog.dismiss();
                                    showToast(message);
                                    // On success the server's own message is shown and the
                                    // activity finishes, returning to the previous screen.
                                    finish();

                                }
                                else{
                                    pDialog.dismiss();
                                    // Any other status shows a fixed message and keeps the screen
                                    // open with the ratings in place, so the user can tap again.
                                    showToast("Something happen wrong");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP failures arrive here; the dialog is closed and the
                            // user stays on the screen with the ratings intact.
                            pDialog.dismiss();
                            Log.d("error",""+anError);
                            showToast("Something happen wrong");

                        }
                    });
        }
        else {
            // On the first offline attempt pDialog is still null. Only a dialog from an earlier
            // attempt is dismissed here.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            showToast("No internet connection");
        }
    }
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework not to start the action mode, so no contextual bar
        // appears and the other three callbacks are not reached through it.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
