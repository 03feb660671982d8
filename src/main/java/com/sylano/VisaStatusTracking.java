/*
 * Lets a user check visa status in two ways: a form whose date of birth and passport number are
 * validated, then posted with the name to a search endpoint, and a QR scanner activity whose
 * returned barcode is posted to a barcode-scan endpoint. The form result is rendered into an
 * inline info panel, while the barcode result appears in a modal popup. Both requests share the
 * pDialog field, each dismissing it on success, failure or a JSON parse error. The camera and
 * phone-state permissions are requested in onCreate, before the views are bound.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisaStatusTracking extends BaseAppCompactActivity implements View.OnClickListener,TextWatcher {
    Toolbar toolbar;
    TextView title;
    TextInputLayout input_name,input_dob,input_passport;
    EditText edpassport,eddob,edname;
    Button search;
    String IMEI;
    /**
     * Holds the chosen date of birth; it seeds the picker's initial year, month and day and is
     * what updateLabel formats, so the picker reopens on the last chosen date.
     */
    Calendar myCalendar;
    String stpassport,stdob,stname,stbarcode;
    /**
     * Passport rules: one ASCII letter followed by exactly eight digits (regexp1) or exactly seven
     * digits (regexp2). String.matches tests the whole string, so "A1234567" and "B12345678" pass
     * but "AB123456" fails.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";
    LinearLayout infolayout;
    ImageView couriericon;
    ImageView scanbarcode;
    ProgressDialog pDialog;
    TelephonyManager telephonyManager;
    String barcode2;
    TextView message;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visastatustracking);
        // The calendar is created before init, which wires the date picker that reads it.
        myCalendar = Calendar.getInstance();
        // Asks for CAMERA, used by the scanner, and READ_PHONE_STATE as soon as the screen opens.
        makeRequest();
        init();
        initToolbar();
        message=(TextView)findViewById(R.id.message);
        couriericon=(ImageView)findViewById(R.id.courierimg);
        infolayout=(LinearLayout)findViewById(R.id.info_layout);
        scanbarcode=(ImageView)findViewById(R.id.scanbarcode);
        // Tapping the scan icon is routed through this activity's onClick, which starts the
        // scanner for a result.
        scanbarcode.setOnClickListener(this);
    }
    // ====================  Init Toolbar =================//

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title= (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.visastatustracking));
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP keeps the arrow's shape but paints its visible pixels white.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationIcon(upArrow);
        // The navigation arrow closes the activity directly rather than going through options-menu
        // handling.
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


    private void init() {
        input_passport=(TextInputLayout)findViewById(R.id.input_passport);
        input_dob=(TextInputLayout)findViewById(R.id.input_layout_dob);
        input_name=(TextInputLayout)findViewById(R.id.input_layout_user);

        edpassport=(EditText)findViewById(R.id.passport);
        eddob=(EditText)findViewById(R.id.eddob);
        edname=(EditText)findViewById(R.id.input_username);
        search=(Button)findViewById(R.id.search);
        search.setOnClickListener(this);
        // The activity itself is the TextWatcher, so afterTextChanged runs on every edit of the
        // passport field.
        edpassport.addTextChangedListener(this);
        // Copies the picked date into myCalendar and refreshes the field text; monthOfYear is
        // zero-based, matching Calendar.MONTH.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }



        };

        // Tapping the field opens a picker starting from myCalendar's current value.
        eddob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(VisaStatusTracking.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }


    private void updateLabel() {
        // With SimpleDateFormat a year pattern of any length other than two prints the full year,
        // so "yyy" gives e.g. 05/07/1990 for 7 May 1990; this text is what is posted as
        // dateOfBirth.
        String myFormat= "MM/dd/yyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        eddob.setText(sdf.format(myCalendar.getTime()));
    }
    @Override
    public void onClick(View view) {
        if(view==search)
        {
            // Checks run in order and stop at the first failure: empty date of birth, empty
            // passport, then passport format; the name is never checked and may be sent empty.
            if(eddob.getText().toString().trim().length()==0)
            {
                eddob.setError("please select Date of birht");

            }
            else if(edpassport.getText().toString().trim().length()==0) {
                edpassport.setError(getResources().getString(R.string.valid_passport));

            }
            else if(!edpassport.getText().toString().matches(regexp1) && !edpassport.getText().toString().matches(regexp2)) {
                // Reached when the text fails both patterns; the test uses the untrimmed text, so
                // leading or trailing spaces that passed the emptiness check still fail here.
                edpassport.setError(getResources().getString(R.string.valid_passport));

            }
            else
            {
                // The field values are copied into fields because the request built in
                // book_apointment reads them from there.
                stpassport=edpassport.getText().toString();
                stdob=eddob.getText().toString();
                stname=edname.getText().toString();

                book_apointment();
            }
        }
        if(view==scanbarcode)
        {    Intent i=new Intent(this,Qr_Scaner.class);
            startActivityForResult(i,100);
            // for initiating the Qr code scanner class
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

        // Clears the error on the passport TextInputLayout once the field holds any non-blank
        // text.
        if(edpassport.getText().toString().trim().length()>0)
        {
            input_passport.setError(null);
        }
    }




    private void book_apointment() {

        // isInternetOn comes from the base activity; when it returns false no request is sent and
        // only a toast is shown.
        if(isInternetOn())
        {
            // The dialog is created before the call so every callback path below can dismiss it.
            pDialog= CommonParams.createProgressDialog(VisaStatusTracking.this);
            // Sends passport, dateOfBirth and name as form body parameters; the listener's
            // callbacks update the info panel or show a toast.
            AndroidNetworking.post("https://www.visaportal.example/visa/api/v1/visa/search")
                    .addBodyParameter("passport",stpassport)
                    .addBodyParameter("dateOfBirth",stdob)
                    .addBodyParameter("name",stname)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response",response.toString());
                            try {
                                // org.json's getString converts a boolean to its text, so status
                                // may arrive as the JSON boolean true or the string "true"; a
                                // missing key throws JSONException, handled below.
                                if(response.getString("status").equals("true"))
                                {
                                    pDialog.dismiss();
                                    // Reading data as a string and reparsing it works whether the
                                    // server sends a nested object or a JSON-encoded string.
                                    String data=response.getString("data");
                                    JSONObject jobj=new JSONObject(data);
                                    String courier=jobj.getString("courierService");
                                    String msg=jobj.getString("message");
                                    infolayout.setVisibility(View.VISIBLE);
                                    // Each success first resets the panel to the no-courier color
                                    // and hides the courier icon, so a previous courier result
                                    // does not linger; the branch below switches both when
                                    // courierService is "true".
                                    infolayout.setBackgroundColor(Color.parseColor("#c78d12"));
                                    couriericon.setVisibility(View.GONE);
                                    // The message is treated as HTML, so markup in it is rendered
                                    // rather than shown as text.
                                    message.setText(Html.fromHtml(msg));
                                    if(courier.equals("true"))
                                    {
                                        infolayout.setBackgroundColor(Color.parseColor("#0095ff"));
                                        couriericon.setVisibility(View.VISIBLE);

                                    }
                                }
                                else {
                                    pDialog.dismiss();
                                    showToast("Something happen wrong");
                                    Log.e("info","nerror");

                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                pDialog.dismiss();
                                showToast("Something happen wrong");
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            pDialog.dismiss();
                            Log.d("error",""+anError.getErrorBody());
                            showToast("Something happen wrong");

                        }
                    });
        }
        else
        {
            showToast("No internet connection");
        }
    }


    protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE},
                101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is Activity.RESULT_CANCELED, so a cancelled scan is ignored.
        if (resultCode != 0) {
            // handle scan result
            if (requestCode == 100) {
                // The scanner is expected to return the code under the "barcode" extra.
                String barcode=data.getStringExtra("barcode");
                scan_barcode(barcode);
            }
        }

    }

    private void scan_barcode(String barcode) {
        // Unlike the search, this builds its own dialog; being non-cancelable it stays up until
        // one of the callbacks dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // barcode2 keeps the sent code so the response callback can log it next to the reply.
        barcode2=barcode;
        AndroidNetworking.post("https://visaportal.example/visa/api/v1/visa/barcode-scan")
                .addBodyParameter("barcode", barcode)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Api_response",response.toString());
                        Log.e("barcode2",barcode2);

                        try {
                            if(response.getString("status").equals("true"))
                            {
                                pDialog.dismiss();
                                Log.e("jobj","n"+response.toString());
                                // stbarcode stores the code as echoed back by the server; isStatus
                                // and message go on to the popup.
                                stbarcode=response.getString("barcode");
                                String status=response.getString("isStatus");
                                String message=response.getString("message");
                                emailPopup(status,message);

                            }
                            else {
                                pDialog.dismiss();
                                Toast.makeText(VisaStatusTracking.this, "Please try again", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(VisaStatusTracking.this, "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        pDialog.dismiss();
                        Log.d("error",""+anError.getErrorBody());
                        Toast.makeText(VisaStatusTracking.this, "Some error occured", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Shows msg in the statuspopup layout inside a dialog titled Confirmation; because the dialog
     * is not cancelable, back presses and outside taps do not close it, and only the Ok button
     * does.
     */
    public void emailPopup(String status,String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.statuspopup, null);
        dialogBuilder.setView(dialogView);
        TextView message=(TextView)dialogView.findViewById(R.id.message);
        message.setText(msg);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.setTitle("Confirmation");
        dialog.show();
    }

}
