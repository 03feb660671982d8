/*
 * Lets a user book a fast-track appointment by choosing a city, an open calendar day and a time
 * slot, entering name, mobile and passport, photographing documents, and submitting everything as
 * one multipart upload. onCreate starts several independent network calls: device registration,
 * which yields userId; the time-slot list; and the city list, read from a cached file when one
 * exists. Choosing a city stores its id in stcity and fetches a holiday count that widens the
 * calendar's bookable window. Tapping a day opens the time dialog, and that choice is checked with
 * the server before the date and time fields are filled. The book button validates the form, asks
 * for agreement to an extra charge, and then uploads from the shared fields filled along the way.
 */
package com.sylano;

import Encryption.MCrypt;
import Encryption.XYZUtils;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import Utils.DatabaseHandler;
import Utils.FileOperations;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;

import fcm.FirebaseIDService;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the three photo views and the book button, and as one text
 * watcher shared by the form fields. Most state sits in package-private fields that network
 * callbacks and dialogs fill in and that later steps read, so the order of user actions decides
 * what gets sent.
 */
public class FastTrackAppointment extends BaseAppCompactActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code passed with the camera intent; onActivityResult handles a result only when it
     * carries this code.
     */
    private static final int CAMERA_REQUEST = 10;
    private static final int GALLERY_REQUEST = 20;
    /**
     * Must match the case checked in onRequestPermissionsResult, or the permission answer falls to
     * the default branch.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button appointment;
    ImageView gamsc, entry_point, police_clearence;
    Toolbar toolbar;
    private FileOperations fileOperations;
    TextView title;
    Calendar currentCalendar;
    XYZUtils xyzUtils;
    ProgressDialog pDialog;
    MCrypt mCrypt;
    String stname, stmobile, stpassport, stdate, decryptedData, sttime, stcount, stinterval, stcity;
    CustomCalendarView calendarView;
    MaterialSpinner cityspin;
    /**
     * Document slot for the next camera result: 1 for gamsc, 2 for entry_point, 3 for
     * police_clearence. It is set just before the camera opens and read in onActivityResult.
     */
    int val = 0;
    String stcategory;
    ArrayList<String> citylist;
    ArrayAdapter<String> cityadapter;
    /**
     * selectdate holds the tapped day as yyyy-MM-dd. userId is set only in parseuserjson after
     * device registration succeeds, and the booking upload sends whatever it holds at that moment.
     */
    String device_id, imei, selectdate, userId;
    String[] city = {"New Delhi", "kerala"};
    ArrayList<Date> eventlist;
    List<String> timelist;
    JSONObject encjson;
    /**
     * True when the local table already has a token row; it decides which registration branch
     * runs.
     */
    boolean isdata;
    /**
     * Read in checkForcityFile before parsing; when false, parseoperatorjson also writes each city
     * into the local table.
     */
    boolean iscity;
    String IV;
    JSONObject apointmentjson;
    EditText edname, edmobile, edpassport, eddate, edtime;
    TextInputLayout input_date, input_time;
    DatabaseHandler db;
    /**
     * Days added to the 16-day booking window in isPastDay; it starts at 0 and is replaced by
     * CountHoliday for the chosen city.
     */
    int countholiday = 0;
    /**
     * Photo files for the three document slots, set in onActivityResult. Each stays null until its
     * photo is taken.
     */
    File stgamca, stentry, stpolice;
    /**
     * Characters the input filter rejects when typed one at a time.
     */
    private String blockCharacterSet = "~#^|$%&*!<@>[]{}/&*~,.?+-=_";
    /**
     * img1, img2 and img3 hold "a" until a photo is taken for that slot, and then hold the file
     * path. onClick reads "a" as not yet taken, for img1 and img2 only.
     */
    String img1 = "a";
    String img2 = "a";
    String img3 = "a";
    /**
     * A passport must fully match one of these patterns: one letter followed by eight digits, as
     * in "K12345678", or by seven digits, as in "K1234567". The 9-character length filter on the
     * passport field allows at most the longer form.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_apontment);
        xyzUtils = new XYZUtils(this);
        fileOperations = new FileOperations(this);
        db = new DatabaseHandler(this);
        // Runs before the views are bound. If the permissions are already present, the device is
        // registered at once; otherwise they are requested and registration waits for
        // onRequestPermissionsResult.
        checkPermissionForApps();
        initToolbar();
        appointment = (Button) findViewById(R.id.bookapt);
        gamsc = (ImageView) findViewById(R.id.gamsc);
        entry_point = (ImageView) findViewById(R.id.entrypermit);
        police_clearence = (ImageView) findViewById(R.id.police_clearence);
        calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
        cityspin = (MaterialSpinner) findViewById(R.id.city);

        gamsc.setOnClickListener(this);
        police_clearence.setOnClickListener(this);
        entry_point.setOnClickListener(this);

        // Calendar for the current moment in the default locale. It sets the month shown and is
        // reused on every refresh.
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);

        // initview must run after appointment is bound above, because it attaches the click
        // listener to that button.
        initview();
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // yyyy-MM-dd is the form sent to the day-status call and later shown in the date
                // field.
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                if (isPastDay(date)) {

                }

                // Days outside the window are ignored here; the decorator also makes them
                // unclickable.
                if (!isPastDay(date)) {
                    // A city must be chosen first because the day-status check sends stcity. The
                    // placeholder entry is matched here by its literal text.
                    if (cityspin.getSelectedItem().toString().equals("Select City")) {
                        cityspin.setError("please select city");
                    } else {
                        selectdate = df.format(date);
                        // Opens the time picker; the date is only tentative until GetHolidays
                        // answers.
                        showChangeLangDialog();
                    }
                }
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });
        // timelist must exist before the GetTimeSloat response arrives, because parsetimejson
        // appends to it.
        timelist = new ArrayList<>();
        GetTimeSloat();
        // Fills the city spinner, from the cache file or from the server.
        checkForcityFile();

        List<DayDecorator> decorators = new ArrayList<>();
        // The decorator reads countholiday, which is still 0 here. CountHoliday installs a fresh
        // decorator and refreshes the calendar once a city's holiday count arrives.
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);
        cityspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the selected city name in the local table and keeps column 0 of the
                // last matching row as stcity. With no matching rows, stcity keeps its earlier
                // value.
                Cursor cursor1 = db.getcity(cityspin.getSelectedItem().toString());
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int j = 0; j < cursor1.getCount(); j++) {
                        stcity = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + stcity);
                    cursor1.close();
                }
                // Fetches the holiday count again for the new city, so the calendar window follows
                // the selection.
                CountHoliday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Puts the service title and a white back arrow on the shared toolbar; tapping the arrow
     * finishes the activity.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.fasttrack_service));
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP tints the arrow's drawn pixels white and leaves the transparent areas clear.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Binds the form fields, makes this activity their shared TextWatcher and the book button's
     * click listener, and installs the input filters.
     */
    private void initview() {

        edname = (EditText) findViewById(R.id.input_username);
        edmobile = (EditText) findViewById(R.id.mobile);
        edpassport = (EditText) findViewById(R.id.passport);
        eddate = (EditText) findViewById(R.id.date);
        edtime = (EditText) findViewById(R.id.time);
        input_date = (TextInputLayout) findViewById(R.id.input_date);
        input_time = (TextInputLayout) findViewById(R.id.input_time);

        edname.addTextChangedListener(this);
        edmobile.addTextChangedListener(this);
        edpassport.addTextChangedListener(this);
        eddate.addTextChangedListener(this);
        appointment.setOnClickListener(this);
        // The date field is disabled, so it can only be filled by a day-status response in
        // GetHolidays.
        eddate.setEnabled(false);
        edname.setFilters(new InputFilter[]{filter});
        // Mobile input is capped at 10 characters, which is also the minimum onClick accepts, so
        // an accepted number is exactly 10 characters after trimming.
        edmobile.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        edpassport.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
        eddate.setFilters(new InputFilter[]{filter});
    }

    /**
     * Fills citylist from the cached city file when it exists, and from the server otherwise.
     * iscity is read first because parseoperatorjson uses it to decide whether to also insert each
     * city into the local table.
     */
    private void checkForcityFile() {
        citylist = new ArrayList<>();
        iscity = db.CheckIsOperatorAlreadyInDBorNotSetting();
        if (fileOperations.checkFileIsExits("search_all_state_file")) {
            String fileData = fileOperations.readFileToData("search_all_state_file");
            parseoperatorjson(fileData);
        } else {
            GetOperator();
        }
    }

    /**
     * A photo tap records its slot in val and opens the camera. A book tap runs the checks in
     * order and stops at the first failure, either setting an error on that field or showing a
     * toast.
     */
    @Override
    public void onClick(View view) {
        if (view == gamsc) {
            val = 1;
            openCamera();
        }
        if (view == entry_point) {
            val = 2;
            openCamera();
        }
        if (view == police_clearence) {
            val = 3;
            openCamera();
        }
        if (view == appointment) {
            if (edname.getText().toString().trim().length() == 0) {
                edname.setError(getResources().getString(R.string.validusername));
            } else if (edmobile.getText().toString().trim().length() < 10) {
                edmobile.setError(getResources().getString(R.string.valid_mobile));
            } else if (edpassport.getText().toString().trim().length() == 0) {
                edpassport.setError(getResources().getString(R.string.valid_passport));
            } else if (!(edpassport.getText().toString().matches(regexp1) || edpassport.getText().toString().matches(regexp2))) {
                edpassport.setError(getResources().getString(R.string.valid_passport));
            } else if (cityspin.getSelectedItem().toString().equals(getResources().getString(R.string.selctcity))) {
                cityspin.setError(getResources().getString(R.string.valid_city));
            } else if (eddate.getText().toString().trim().length() == 0) {
                eddate.setError(getResources().getString(R.string.valid_aptdate));
            } else if (img1.equals("a")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_gamca), Toast.LENGTH_LONG).show();
            } else if (img2.equals("a")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_entry), Toast.LENGTH_LONG).show();
            }
            else {

                stname = edname.getText().toString();
                stmobile = edmobile.getText().toString();
                stpassport = edpassport.getText().toString();
                stdate = eddate.getText().toString();
                // The IMEI is read again at booking time.
                imei = xyzUtils.getIMEI(this);
                Log.e("imei", "null" + imei);
                // The stored id read here is replaced a few lines below by the current Firebase
                // token.
                Cursor cursor1 = db.getGcm();
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int i = 0; i < cursor1.getCount(); i++) {
                        device_id = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + device_id);
                    cursor1.close();
                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);

                // Nothing is uploaded until the user agrees in the confirmation dialog.
                confirmAlert();

            }
        }
    }


    /**
     * Shows a non-cancelable extra-charge dialog. Only the agree button sets stcategory and starts
     * the upload; disagree just closes the dialog.
     */
    private void confirmAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.extra_charge))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.agree),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The category comes from a string resource, while GetHolidays
                                // sends the literal "Fast Track".
                                stcategory=getResources().getString(R.string.fasttrack);
                                Log.e("category","n"+stcategory);
                                book_apointment();
                            }
                        });
        builder.setNegativeButton(getResources().getString(R.string.Disagree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.Confirmation));
        alert.show();
    }


    /**
     * Uploads the three photo files and the form fields as one multipart request. Each value comes
     * from a field set earlier: the form values in onClick, stcity on city selection, sttime in
     * the time dialog, userId from device registration and stcategory in confirmAlert.
     */
    private void book_apointment() {

        if (isInternetOn()) {
            // The progress dialog is stored in the shared pDialog field and hidden in each status
            // branch and on error.
            pDialog = CommonParams.createProgressDialog(this);
            Log.e("useridd", "f" + userId + " city" + sttime);
            // stpolice stays null until the optional police photo is taken; a null file is left out.
            AndroidNetworking.upload("https://booking.example/section/uae/consular/api/appointment/create").
                    addMultipartFile("entryPermitImage", stentry).addMultipartFile("gamcaMedicalImage", stgamca).
                    addMultipartFile("policeClearanceCertificateImage", stpolice).
                    addMultipartParameter("name", stname).
                    addMultipartParameter("mobile", stmobile).
                    addMultipartParameter("passport", stpassport).
                    addMultipartParameter("bookingDate", stdate).
                    addMultipartParameter("cityId", stcity).
                    addMultipartParameter("bookingTime", sttime).
                    addMultipartParameter("userId", userId).
                    addMultipartParameter("category", stcategory).
                    setPriority(Priority.HIGH).
                    build().setUploadProgressListener(new UploadProgressListener() {
                @Override
                public void onProgress(long bytesUploaded, long totalBytes) {
                    Log.e("upload", "v" + bytesUploaded);
                }
            }).getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Api_response", response.toString());

                    try {
                        // The status is compared as text. org.json's getString turns a boolean
                        // true into "true", so a boolean status and a string status both match.
                        String successCode = response.getString("status");
                        String message = response.getString("message");
                        if (successCode.equals("true")) {
                            pDialog.hide();
                            // On success, the date, name and passport go to the Confirmation
                            // screen, and this activity finishes so that back does not return to
                            // the filled form.
                            Intent i = new Intent(getApplicationContext(), Confirmation.class);
                            i.putExtra("date", stdate);
                            i.putExtra("name", stname);
                            i.putExtra("passport", stpassport);
                            startActivity(i);
                            finish();
                        } else {
                            pDialog.hide();
                            // On failure the server's message is shown as it is.
                            showToast(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(ANError anError) {
                    pDialog.hide();
                    Log.d("error", "" + anError.getErrorDetail());
                    showToast("Something happen wrong");
                }
            });
        } else {
            // pDialog can be null here if no earlier request has created one.
            if (pDialog != null) {
                pDialog.hide();
            }
            showToast("No internet connection");
        }
    }


    // A day is unavailable if it lies before today (moved past a weekend) or beyond the booking window.
    private boolean isPastDay(Date date) {
        // Worked example: on a Saturday, today moves two days to Monday, and with countholiday 2
        // the limit is that Monday plus 18 days. That day itself stays open and the day after it
        // does not.
        Calendar c = Calendar.getInstance();
        // Adding zero days leaves c at the current moment.
        c.add(Calendar.DATE, 0);
        Date today = c.getTime();
        // Formatting to dd-MM-yyyy and parsing back gives today's date at midnight, which is used
        // only to name the weekday.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(today);
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date daydte = null;
        try {
            daydte = inFormat.parse(newFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The English locale keeps the day names matching the literals below whatever the device
        // language.
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String goal = outFormat.format(daydte);
        if (goal.equals("Saturday") || goal.equals("Sunday")) {
           // Sunday moves one day and Saturday two, so the earliest bookable day becomes Monday. c
           // itself moves, so the upper limit below also counts from that Monday.
           c.add(Calendar.DATE, goal.equals("Sunday") ? 1 : 2);
            today = c.getTime();
        }

        // today still carries the current time of day, so days are compared with this moment and
        // not with midnight.
        if (date.before(today)) {

            return true;
        } else {
            // The window is 16 days plus the holiday count fetched for the chosen city.
            int total = 16 + countholiday;
            c.add(Calendar.DATE, total);
            Date next = c.getTime();
            return date.after(next);
        }
    }

    /**
     * Runs for each day cell on every calendar refresh. Unavailable days get the disabled
     * background and lose click and focus; the rest get the normal background. Because it calls
     * isPastDay, the cells reflect countholiday as it stood at the latest refresh.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {
            if (isPastDay(dayView.getDate())) {
                dayView.setClickable(false);
                dayView.setFocusable(false);
                dayView.setBackgroundResource(R.drawable.disablebackground);
            } else {
                dayView.setBackgroundResource(R.drawable.calbagrond);
            }
        }
    }

    /**
     * Drops input whose whole text appears as one run inside blockCharacterSet: a single typed "#"
     * returns "" and is removed. Returning null keeps the input as typed, so pasted text such as
     * "ab#" stays because it is not a substring of the set.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };


    /**
     * Launches the system camera without an output URI, so the result comes back as a small bitmap
     * in the intent extras under "data". onActivityResult then uses val to place it.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Fetches all cities. On success it first writes the raw data array to the cache file, so that
     * later launches read it through checkForcityFile without a network call, and then parses it.
     */
    private void GetOperator() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.get("https://booking.example/section/uae/consular/api/city/get-all").
                    setPriority(Priority.MEDIUM).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Api_response", "ni" + response.toString());
                    try {
                        String success = response.getString("status");
                        if (success.equals("true")) {
                            pDialog.hide();
                            String data = response.getString("data");
                            fileOperations.writeDataToFile("search_all_state_file", data);
                            parseoperatorjson(data);
                        } else {
                            pDialog.hide();
                            showToast("Something happen wrong");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    pDialog.hide();
                    Log.d("error", "" + anError);
                    showToast("Something happen wrong");
                }
            });
        } else {
            // No progress dialog is created on this path, so none needs hiding.
            showToast("No internet connection");
        }

    }

    /**
     * Expects a JSON array of objects that each have a name and an id. Names go into citylist for
     * the spinner, and id/name pairs go into the local table only when iscity is false. A
     * malformed entry stops parsing at that point, and the adapter is not rebuilt.
     */
    private void parseoperatorjson(String decryptedData) {
        try {

            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String idd = jsonObject.getString("id");
                citylist.add(name);
                if (!iscity) {
                    db.addcityList(idd, name);
                }
            }
            setadapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over citylist on each call, so the spinner shows whatever citylist
     * holds at that time.
     */
    private void setadapter() {
        cityadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, citylist);
        cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityspin.setAdapter(cityadapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera results are handled; a canceled capture leaves the slot as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                // The thumbnail is saved to the media store and resolved back to a file path,
                // because the upload takes a File.
                Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
                Uri tempUri = getImageUri(getApplicationContext(), photo);
                File finalFile = new File(getRealPathFromURI(tempUri));
                Log.e("filepath", "ff" + finalFile);
                // val chooses one slot. That slot stores the path as its img marker, the File for
                // the upload, and the preview image.
                if (val == 1) {
                    img1 = finalFile.toString();
                    stgamca = finalFile;
                    gamsc.setImageBitmap(photo);
                }
                if (val == 2) {
                    img2 = finalFile.toString();
                    stentry = finalFile;
                    entry_point.setImageBitmap(photo);
                }
                if (val == 3) {
                    img3 = finalFile.toString();
                    stpolice = finalFile;
                    police_clearence.setImageBitmap(photo);
                }
            }

        }
    }

    /**
     * Inserts the bitmap into the device image collection with the title "Title" and returns the
     * content URI that insertImage reports.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the content URI and reads the DATA column of its first row, which holds the file
     * system path of the stored image.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Registration goes ahead only when none of camera, external storage read, external storage
     * write or phone state is denied. Otherwise all four are requested, and the answer arrives in
     * onRequestPermissionsResult, which repeats the registration branch below.
     */
    private void checkPermissionForApps() {
        int checkPermissionReadphone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int checkPermissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkPermissionWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkPermissionReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermissionCamera != PackageManager.PERMISSION_DENIED &&
                checkPermissionWriteExternal != PackageManager.PERMISSION_DENIED
                && checkPermissionReadExternal != PackageManager.PERMISSION_DENIED && checkPermissionReadphone != PackageManager.PERMISSION_DENIED) {
            // When no token row exists yet, the current token is stored before registering. Either
            // way, the device is registered with the current Firebase token.
            isdata = db.CheckIsGCMAlreadyInHometable();
            imei = xyzUtils.getIMEI(this);
            if (isdata) {
                Cursor cursor1 = db.getGcm();
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int i = 0; i < cursor1.getCount(); i++) {
                        device_id = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + device_id);
                    cursor1.close();
                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);
                registerdevice(device_id);
            } else {
                device_id = FirebaseIDService.refreshedToken;
                // The current token from FirebaseInstanceId replaces the service's stored value
                // before it is saved.
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);
                db.addUrlList(device_id);
                registerdevice(device_id);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, and that is the camera entry because camera comes first
        // in the requested array. If it is granted, the same registration path runs; otherwise the
        // activity finishes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isdata = db.CheckIsGCMAlreadyInHometable();
                    imei = xyzUtils.getIMEI(this);
                    if (isdata) {
                        Cursor cursor1 = db.getGcm();
                        if (cursor1 != null) {
                            cursor1.moveToFirst();
                            for (int i = 0; i < cursor1.getCount(); i++) {
                                device_id = cursor1.getString(0);
                                cursor1.moveToNext();
                            }
                            Log.e("user", "nn" + device_id);
                            cursor1.close();
                        }
                        device_id = FirebaseInstanceId.getInstance().getToken();
                        Log.d("Token", "Refreshed token: " + device_id);
                        registerdevice(device_id);
                    } else {
                        device_id = FirebaseIDService.refreshedToken;
                        device_id = FirebaseInstanceId.getInstance().getToken();
                        Log.d("Token", "Refreshed token: " + device_id);
                        db.addUrlList(device_id);
                        registerdevice(device_id);
                    }
                } else {
                    finish();
                }
                break;
            default:
                // Any other request code only shows a toast.
                Toast.makeText(this, "something happen wrong", Toast.LENGTH_SHORT).show();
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
        // One watcher serves all four fields, so any edit rechecks every field and clears the
        // error on each one that now has non-blank text.
        if (edname.getText().toString().trim().length() > 0) {
            edname.setError(null);
        }
        if (edmobile.getText().toString().trim().length() > 0) {
            edmobile.setError(null);
        }
        if (edpassport.getText().toString().trim().length() > 0) {
            edpassport.setError(null);
        }
        if (eddate.getText().toString().trim().length() > 0) {
            eddate.setError(null);
        }
    }


    /**
     * Sends the token as fcmId together with the IMEI. A true status carries the user records from
     * which parseuserjson takes userId, which the booking upload needs. Network errors are only
     * logged, with no message to the user.
     */
    private void registerdevice(final String refreshedToken) {
        if (isInternetOn()) {
            Log.e("token", "n" + refreshedToken);
            AndroidNetworking.post("https://booking.example/section/uae/consular/api/device/add-update").
                    addBodyParameter("fcmId", refreshedToken).
                    addBodyParameter("imei", imei).
                    setPriority(Priority.MEDIUM).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("fcmApi_response", response.toString());
                    try {
                        String status = response.getString("status");
                        if (status.equals("true")) {
                            String data = response.getString("data");
                            parseuserjson(data);
                        } else {
                            showToast("Something happen wrong");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.d("error", "" + anError);
                }
            });
        } else {

            showToast("No internet connection");
        }

    }

    /**
     * Asks the server about the chosen date, city, time and interval in the "Fast Track" category.
     * A true status means the slot cannot be used: the server message is shown, the date is
     * cleared and the time field hidden. Any other status fills the date and time fields, which
     * onClick later requires.
     */
    private void GetHolidays(final String format, String interval) {
        Log.d("cityid", "" + interval);
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.post("https://booking.example/section/uae/consular/api/day-status/by-date-and-city").
                    addBodyParameter("date", format).
                    addBodyParameter("cityId", stcity).
                    addBodyParameter("time", sttime).
                    addBodyParameter("interval", interval).
                    addBodyParameter("category", "Fast Track").
                    setPriority(Priority.MEDIUM).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Api_response", response.toString());
                    try {
                        String successCode = response.getString("status");
                        String data = response.getString("message");
                        if (successCode.equals("true")) {
                            pDialog.hide();
                            showToast(data);
                            input_date.setVisibility(View.VISIBLE);
                            eddate.setText("");
                            input_time.setVisibility(View.GONE);

                        } else {
                            pDialog.hide();
                            input_date.setVisibility(View.VISIBLE);
                            // The date field is filled only here, with the yyyy-MM-dd text from
                            // the calendar.
                            eddate.setText(format);
                            input_time.setVisibility(View.VISIBLE);
                            edtime.setText(sttime);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    pDialog.hide();
                    Log.d("error", "" + anError.getErrorDetail());
                    showToast("Something happen wrong");
                }
            });
        } else {
            showToast("No internet connection");
        }

    }


    /**
     * Keeps userId from the last element of the array; an empty array leaves userId unchanged. It
     * then rebuilds the city adapter from citylist.
     */
    private void parseuserjson(String decryptedData) {
        try {
            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                userId = jsonObject.getString("userId");
            }
            setadapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with a spinner over timelist. Done records the slot text in
     * sttime and its position as the interval, then runs the day-status check; Cancel leaves every
     * value as it was.
     */
    public void showChangeLangDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.selecttime, null);
        dialogBuilder.setView(dialogView);
        final MaterialSpinner spin = (MaterialSpinner) dialogView.findViewById(R.id.time);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timelist);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        dialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getResources().getString(R.string.selecttime));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sttime = spin.getSelectedItem().toString();
                sttime = spin.getSelectedItem().toString();
                // The interval is 1-based: picking the third slot gives position 2 and interval
                // "3".
                stinterval = String.valueOf(spin.getSelectedItemPosition() + 1);
                GetHolidays(selectdate, stinterval);

                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Fetches how many holidays fall in the coming interval for stcity. The count arrives in
     * message and is stored in countholiday, and then a new decorator is set and the calendar
     * refreshed so the window widens. Any status other than true leaves the count unchanged.
     */
    private void CountHoliday() {
        if (isInternetOn()) {
            Log.e("cityiddddd", "ni" + stcity);
            AndroidNetworking.post("https://booking.example/section/uae/consular/api/holiday/in-next-interval").
                    addBodyParameter("cityId", stcity).
                    setPriority(Priority.MEDIUM).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Api_response", "ni" + response.toString());
                    try {
                        String success = response.getString("status");
                        if (success.equals("true")) {
                            stcount = response.getString("message");
                            String days = response.getString("data");
                            countholiday = Integer.parseInt(stcount);
                            List<DayDecorator> decorators = new ArrayList<>();
                            decorators.add(new DisabledColorDecorator());
                            calendarView.setDecorators(decorators);
                            calendarView.refreshCalendar(currentCalendar);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.d("error", "" + anError.getErrorDetail());
                }
            });
        } else {
            showToast("No internet connection");
        }
    }

    /**
     * Loads the time-slot names into timelist. The progress dialog here is a local variable,
     * separate from the pDialog field used by the other calls.
     */
    private void GetTimeSloat() {
        if (isInternetOn()) {
            final ProgressDialog pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.get("https://booking.example/section/uae/consular/api/time-slot/get").
                    setPriority(Priority.HIGH).
                    build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Api_response", response.toString());
                    try {
                        String success = response.getString("status");
                        if (success.equals("true")) {
                            pDialog.hide();
                            String data = response.getString("data");
                            parsetimejson(data);
                        } else {
                            pDialog.hide();
                            showToast("Something happen wrong");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    pDialog.hide();
                    Log.d("error", "" + anError.getErrorDetail());
                    showToast("Something happen wrong");
                }
            });
        } else {
            showToast("No internet connection");
        }
    }

    /**
     * Appends each slot name in server order, so a slot's index matches the position that the time
     * dialog turns into an interval.
     */
    private void parsetimejson(String decryptedData) {
        try {
            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String idd = jsonObject.getString("id");
                timelist.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
