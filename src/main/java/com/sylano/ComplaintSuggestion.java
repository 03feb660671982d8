/*
 * Collects a complaint or suggestion and posts it as form fields. onCreate opens the local
 * database, checks whether a stored device token exists, sets up the toolbar and the form, and
 * then reads that token. This activity serves as both TextWatcher and click listener for the form.
 * Typing clears a field's error once it has text, and submit validates the fields in order before
 * book_apointment sends them. On a true status the fields are cleared for a new entry; otherwise a
 * generic toast is shown.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import Utils.DatabaseHandler;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintSuggestion extends BaseAppCompactActivity implements TextWatcher, View.OnClickListener {
    Button submit;
    TextView title;
    EditText edsubject, edmessage, edemail, edmobile;
    TextInputLayout input_email, input_mobile, input_subject, input_message;
    Toolbar toolbar;
    boolean isdata;
    String stsubject, stmessage, stemail, stmobile, device_id;
    ProgressDialog pDialog;
    /**
     * The database is used only during onCreate, to check for and read the stored token.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_suggestion);
        db = new DatabaseHandler(this);
        // isdata must be set before getgcm runs, because getgcm reads nothing when it is false.
        isdata = db.CheckIsGCMAlreadyInHometable();
        initToolbar();
        init();
        getgcm();
    }


    /**
     * getgcm walks every row of the cursor and keeps column 0 of the last one. With rows A and B,
     * device_id ends as B, and with no rows it stays null.
     */
    private void getgcm() {
        if (isdata) {
            Cursor k = null;
            k = db.getGcm();
            // The cursor is closed only inside this branch, after the loop.
            if (k != null) {
                k.moveToFirst();
                for (int i = 0; i < k.getCount(); i++) {
                    device_id = k.getString(0);
                    k.moveToNext();
                }
                Log.e("user", "nn" + device_id);
                k.close();
            }
            Log.d("elseToken", "Refreshed token: " + device_id);
        }

    }

    private void init() {
        input_subject = (TextInputLayout) findViewById(R.id.input_subject);
        input_message = (TextInputLayout) findViewById(R.id.input_message);
        input_email = (TextInputLayout) findViewById(R.id.input_email);
        input_mobile = (TextInputLayout) findViewById(R.id.input_mobile);
        edsubject = (EditText) findViewById(R.id.edsubject);
        edmessage = (EditText) findViewById(R.id.edmessage);
        edemail = (EditText) findViewById(R.id.edemail);
        edmobile = (EditText) findViewById(R.id.edmobile);
        submit = (Button) findViewById(R.id.submit);
        // All four fields report to the same afterTextChanged, which rechecks every field on each
        // keystroke, not just the edited one.
        edmobile.addTextChangedListener(this);
        edsubject.addTextChangedListener(this);
        edmessage.addTextChangedListener(this);
        edemail.addTextChangedListener(this);
        submit.setOnClickListener(this);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.compainandsuggestion));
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

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Errors are only cleared here, never set. The submit handler is what sets them.
        if (edsubject.getText().toString().trim().length() > 0) {
            input_subject.setError(null);
        }
        if (edmessage.getText().toString().trim().length() > 0) {
            input_message.setError(null);
        }
        if (edemail.getText().toString().trim().length() > 0) {
            input_email.setError(null);
        }
        if (edmobile.getText().toString().trim().length() > 0) {
            input_mobile.setError(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The checks run in field order and stop at the first failure, so one tap shows only one
        // error. For example, an empty subject plus a bad email shows only the subject error.
        if (edsubject.getText().toString().trim().length() == 0) {
            input_subject.setError(getResources().getString(R.string.valdsubject));
        } else if (edmessage.getText().toString().trim().length() == 0) {
            input_message.setError(getResources().getString(R.string.valdmessage));
        } else if (edemail.getText().toString().trim().length() == 0) {
            input_email.setError(getResources().getString(R.string.valdemail));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edemail.getText().toString()).matches()) {
            input_email.setError(getResources().getString(R.string.valdemail));
        } else if (edmobile.getText().toString().trim().length() < 10) {
            input_mobile.setError(getResources().getString(R.string.valid_mobile));
        } else {
            // The stored values are the untrimmed texts, so any surrounding spaces are sent as
            // typed.
            stsubject = edsubject.getText().toString();
            stmessage = edmessage.getText().toString();
            stemail = edemail.getText().toString();
            stmobile = edmobile.getText().toString();
            book_apointment();
        }
    }

    private void book_apointment() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.post("https://www.portal.example/section/uae/consular/api/complaint-and-suggestion/add")
                    .addBodyParameter("email", stemail)
                    .addBodyParameter("mobile", stmobile)
                    .addBodyParameter("subject", stsubject)
                    .addBodyParameter("message", stmessage)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                String successCode = response.getString("status");
                                // getString coerces, so JSON true or "true" both count as success.
                                // A reply without status ends in the catch.
                                if (successCode.equals("true")) {
                                    // The form is cleared only on success, so after a failure the
                                    // user can resubmit what they typed. Clearing fires
                                    // afterTextChanged, which only removes errors.
                                    pDialog.hide();
                                    showToast("Your Complaint added successfully");
                                    edmobile.setText("");
                                    edemail.setText("");
                                    edsubject.setText("");
                                    edmessage.setText("");


                                } else {
                                    // Every status other than true shows the same toast, and the
                                    // server's message is not read.
                                    pDialog.hide();
                                    showToast("Something happen wrong");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.hide();
                                showToast("Something happen wrong");
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP failures arrive here. The details go to the log,
                            // and the user gets the generic toast.
                            pDialog.hide();
                            Log.d("error", "" + anError.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });

        } else {
            // This path creates no progress dialog, so there is nothing to hide.
            showToast("No internet connection");
        }
    }

}
