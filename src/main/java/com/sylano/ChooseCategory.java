/*
 * Lets the user pick an appointment category and then submits the whole booking as a multipart
 * upload. Earlier screens pass the applicant's details and three image file paths as Intent
 * extras, which init reads once into fields. The two radio listeners keep check in step with the
 * selection. Choosing fast track first asks the user to accept an extra charge, and agreeing books
 * at once, while the book button books for either category. book_apointment sends the fields,
 * reads the status from the JSON reply and, on success, opens Confirmation and finishes this
 * screen.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCategory extends BaseAppCompactActivity implements View.OnClickListener {
    RadioGroup radioGroup;
    RadioButton general, fasttrack;
    /**
     * These are paths read from the Intent extras, and init wraps them as File objects.
     */
    String img1, img2, img3;
    String userId, stname, stmobile, stpassport, stdate, sttime;
    File stgamca, stentry, stpolice;
    String stcategory;
    String stcity, selectdate;
    /**
     * A new progress dialog is created for each booking attempt and is hidden or dismissed in the
     * response callbacks.
     */
    ProgressDialog pDialog;
    Button bookapointment;
    // 0 = nothing selected, 1 = general, 2 = fast track
    int check = 0;
    String decryptedData;
    String stinterval;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        setUpToolbarByName(getResources().getString(R.string.select_category));
        init();
    }

    private void init() {
        radioGroup = (RadioGroup) findViewById(R.id.radigroup);
        bookapointment = (Button) findViewById(R.id.bookappontment);
        general = (RadioButton) findViewById(R.id.general);
        fasttrack = (RadioButton) findViewById(R.id.fasttrack);
        Intent i = getIntent();
        img1 = i.getStringExtra("entryPermitImage");
        img2 = i.getStringExtra("gamcaMedicalImage");
        img3 = i.getStringExtra("police");
        stname = i.getStringExtra("name");
        stmobile = i.getStringExtra("mobile");
        stpassport = i.getStringExtra("passport");
        stdate = i.getStringExtra("bookingDate");
        stcity = i.getStringExtra("cityId");
        sttime = i.getStringExtra("bookingTime");
        userId = i.getStringExtra("userId");
        // new File throws NullPointerException on a null path, so the caller must always supply
        // all three image extras.
        stgamca = new File(img1);
        stentry = new File(img2);
        stpolice = new File(img3);
        bookapointment.setOnClickListener(this);
        // Both listeners write check, so the book button knows whether a category is chosen
        // without querying the group.
        general.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check = 1;
                } else {
                    // Fast track may be the button checked now; its own listener has run already.
                    check = fasttrack.isChecked() ? 2 : 0;
                }
            }
        });
        fasttrack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check = 2;
                    // The dialog opens every time fast track becomes checked, including when it is
                    // picked again after a Disagree.
                    confirmAlert();
                } else {
                    check = general.isChecked() ? 1 : 0;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == bookapointment) {
            // check stays 0 until a button is checked, so tapping book with no choice only shows a
            // toast.
            if (check == 0) {
                showToast(getResources().getString(R.string.choose_category));
            } else {
                // The category sent is the checked button's visible text, so it depends on the
                // string resource shown in the layout. For example, ticking general sends that
                // button's label.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) radioGroup.findViewById(selectedId);
                stcategory = rb.getText().toString();
                Log.e("category", "n" + stcategory);
                book_apointment();
            }
        }
    }

    /**
     * setCancelable(false) forces an answer: back or an outside tap cannot close the dialog and
     * leave fast track checked undecided.
     */
    private void confirmAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.extra_charge)).setCancelable(
                false).setPositiveButton(getResources().getString(R.string.agree),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // Agreeing books right away with the fast-track label, so the book button
                        // is not needed on this path.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton rb = (RadioButton) radioGroup.findViewById(selectedId);
                        stcategory = rb.getText().toString();
                        Log.e("category", "n" + stcategory);
                        book_apointment();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.Disagree),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                        // Unchecking fires the fast-track listener, which sets check to 0 unless
                        // general is checked, so no stale category remains.
                        fasttrack.setChecked(false);
                    }
                }
        );

        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.Confirmation));
        alert.show();

    }

    /**
     * isInternetOn gates the request, and without a connection only a toast is shown.
     */
    private void book_apointment() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            Log.e("useridd", "f" + userId + " city" + sttime);
            // HIGH priority puts this upload ahead of lower-priority requests queued in
            // AndroidNetworking. The police photo is optional; "a" means none, and a null file is
            // left out.
            AndroidNetworking.upload("https://portal.example/section/uae/consular/api/appointment/create")
                    .addMultipartFile("entryPermitImage", stentry)
                    .addMultipartFile("gamcaMedicalImage", stgamca)
                    .addMultipartFile("policeClearanceCertificateImage", img3.equals("a") ? null : stpolice)
                    .addMultipartParameter("name", stname)
                    .addMultipartParameter("mobile", stmobile)
                    .addMultipartParameter("passport", stpassport)
                    .addMultipartParameter("bookingDate", stdate)
                    .addMultipartParameter("cityId", stcity)
                    .addMultipartParameter("bookingTime", sttime)
                    .addMultipartParameter("userId", userId)
                    .addMultipartParameter("category", stcategory)
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                            Log.e("upload", "v" + bytesUploaded);

                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                // getString coerces non-string values, so both JSON true and the
                                // string "true" count as success. A reply without status ends in
                                // the catch below; message may be missing.
                                String successCode = response.getString("status");
                                String message = response.optString("message");
                                if (successCode.equals("true")) {
                                    // The dialog is dismissed rather than hidden because the
                                    // activity finishes right after.
                                    pDialog.dismiss();
                                    // Confirmation builds its thank-you text from the date and
                                    // passport extras passed here.
                                    Intent i = new Intent(getApplicationContext(), Confirmation.class);
                                    i.putExtra("date", stdate);
                                    i.putExtra("name", stname);
                                    i.putExtra("passport", stpassport);
                                    startActivity(i);
                                    finish();
                                } else {
                                    // On a status other than true, the server's message is shown
                                    // and the dialog is only hidden. The screen stays open so the
                                    // user can try again.
                                    pDialog.hide();
                                    showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.hide();
                                showToast("Something happen wrong");
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP failures arrive here. The details go to the log
                            // only, and the user sees a generic toast.
                            pDialog.hide();
                            Log.d("error", "" + anError.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });
        } else {
            // pDialog is null here unless an earlier attempt created it.
            if (pDialog != null) {
                pDialog.hide();
            }
            showToast("No internet connection");
        }
    }
}
