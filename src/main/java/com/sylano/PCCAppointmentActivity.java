/*
 * This activity books an appointment. It loads a list of cities, the time slots and the device's
 * userId from the server, lets the user pick a city, a calendar day and a slot, takes document
 * photos with the camera, and sends everything as one multipart upload. The city list is cached in
 * a file and in the database. The answer to registerdevice fills userId, and choosing a city fills
 * stcity and starts CountHoliday, whose count sets how far ahead the calendar allows booking. A
 * day can only be picked once a city is chosen. The server's slot check then fills the date and
 * time fields that the booking reads.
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
 * Serves as the click listener for the three photo views and the book button, and as the
 * TextWatcher for the form fields, so errors clear as the user types.
 */
public class PCCAppointmentActivity extends BaseAppCompactActivity implements View.OnClickListener,TextWatcher {


    /**
     * The city picker. Its items come from citylist through setadapter. onDateSelected and onClick
     * each treat one fixed text as meaning no city is picked yet.
     */
    MaterialSpinner cityspin;
    /**
     * City names in server order. Their ids live in the database, which the spinner listener
     * queries by name.
     */
    ArrayList<String>citylist;
    XYZUtils xyzUtils;

    ArrayAdapter<String> cityadapter;
    DatabaseHandler db;

    /**
     * stcity holds the city id found in the database, not the name. sttime is the chosen slot's
     * text, and stinterval is that slot's 1-based position as a string. userId stays null until
     * registerdevice gets a reply.
     */
    String imei, stname, stmobile, stdate, stpassport,stcity,stcategory,device_id,userId,sttime,selectdate,stcount,stinterval;
    Button appointment;
    JSONObject encjson,apointmentjson;

    /**
     * onActivityResult only handles this code, so every photo, whichever view asked for it, comes
     * back through the same path.
     */
    private static final int CAMERA_REQUEST = 10;
    private static final int GALLERY_REQUEST = 20;
    /**
     * onRequestPermissionsResult compares against this code to recognise the request made in
     * checkPermissionForApps.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * iscity is true when the database already holds cities, which stops parseoperatorjson from
     * inserting them a second time. isdata is true when a token row already exists.
     */
    boolean iscity,isdata;
    /**
     * Several requests share this dialog. Each new request replaces it, and its callbacks read the
     * field when they run, so they hide whichever dialog was created last.
     */
    ProgressDialog pDialog;
    TextInputLayout input_date,input_time;


    /**
     * Records which photo view opened the camera: 1 is gamsc, 2 is entry_point and 3 is
     * police_clearence. onActivityResult reads it to decide where the returned photo goes.
     */
    int val=0;
    TextView title;
    Toolbar toolbar;

    private FileOperations fileOperations;
    String IV;
    MCrypt mCrypt;

    String decryptedData;
    ImageView gamsc, entry_point, police_clearence;

    /**
     * The photo files sent by book_apointment. onActivityResult fills each one from a camera
     * result.
     */
    File stentry,stgamca,stpolice;

    EditText edname, edmobile, edpassport, eddate, edtime;
    String[] city={"New Delhi","kerala"};
    CustomCalendarView calendarView;
    Calendar currentCalendar;

    /**
     * Extra days added to the 16-day booking window in isPastDay. It stays 0 until CountHoliday
     * gets a reply for the chosen city.
     */
    int countholiday=0;
    /**
     * The filter blocks an insertion only when the whole inserted text is a substring of this set.
     * Typing "#" is blocked, but pasting "ab#" is not. A deletion passes an empty source, contains
     * matches it, and returning "" keeps the deletion as it was.
     */
    private String blockCharacterSet = "~#^|$%&*!<@>[]{}/&*~,.?+-=_";
    List<String> timelist;
    /**
     * The value "a" means no photo yet. onClick requires img1 and img2 to have been replaced,
     * while img3 is never checked.
     */
    String img1 = "a", img2 = "a", img3 = "a";
    /**
     * Valid passports are one letter plus 8 digits (regexp1, e.g. "A12345678") or one letter plus
     * 7 digits (regexp2, e.g. "A1234567"). matches() must cover the whole text.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcc_apt);
        xyzUtils=new XYZUtils(this);
        fileOperations=new FileOperations(this);
        db=new DatabaseHandler(this);


        // Asks for permissions or, if they are already granted, starts device registration. Either
        // way the result arrives later through a callback.
        checkPermissionForApps();
        initToolbar();
        // The button must be found before initview runs, because initview attaches the click
        // listener to it.
        appointment = (Button) findViewById(R.id.bookapt);
        gamsc = (ImageView) findViewById(R.id.gamsc);
        entry_point = (ImageView) findViewById(R.id.entrypermit);
        police_clearence = (ImageView) findViewById(R.id.police_clearence);
        calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
        cityspin=(MaterialSpinner)findViewById(R.id.city);

        gamsc.setOnClickListener(this);
        police_clearence.setOnClickListener(this);
        entry_point.setOnClickListener(this);

        currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);
        initview();

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // selectdate uses the form yyyy-MM-dd. The same string goes to GetHolidays and, if
                // the slot is accepted, ends up in eddate and in the booking.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                // days outside the bookable range are ignored
                if (isPastDay(date)) {

                }
                // Only days in range get through. The decorator also makes out-of-range days
                // unclickable.
                if (!isPastDay(date)) {
                    // A city is needed first, because GetHolidays sends stcity with the chosen
                    // date.
                    if(cityspin.getSelectedItem().toString().equals("Select City")){
                        cityspin.setError("please select city");
                    }else {
                        selectdate = df.format(date);
                        showChangeLangDialog();
                    }


                }
            }
            @Override
            public void onMonthChanged(Date date) {
            }
        });
        // Fills the city spinner from the cached file if it exists, otherwise from the server.
        checkForcityFile();
        // timelist must exist before GetTimeSloat, whose reply appends to it.
        timelist=new ArrayList<>();
        GetTimeSloat();


        // While countholiday is still 0 the window is 16 days. CountHoliday rebuilds this
        // decorator after the count arrives.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);

        cityspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Looks up the id for the chosen name. The loop keeps the first column of the last
                // row. If the cursor is empty, stcity keeps its previous value.
                Cursor c1 = db.getcity(cityspin.getSelectedItem().toString());
                if (c1 != null) {
                    c1.moveToFirst();
                    for (int i1 = 0; i1 < c1.getCount(); i1++) {
                        stcity=c1.getString(0);
                        c1.moveToNext();
                    }
                    Log.e("user","nn"+stcity);
                    c1.close();

                }

                // Runs after stcity is set, because the holiday request sends it.
                CountHoliday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.pcc));
        setSupportActionBar(toolbar);
        // Tints the back arrow white. The same drawable serves as both the up indicator and the
        // navigation icon, and tapping it finishes the activity.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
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
    private void initview() {
        edname = (EditText) findViewById(R.id.input_username);
        edmobile = (EditText) findViewById(R.id.mobile);
        edpassport = (EditText) findViewById(R.id.passport);
        eddate = (EditText) findViewById(R.id.date);
        edtime = (EditText) findViewById(R.id.time);

        input_date=(TextInputLayout)findViewById(R.id.input_date);
        input_time=(TextInputLayout)findViewById(R.id.input_time);

        edname.addTextChangedListener(this);
        edmobile.addTextChangedListener(this);
        edpassport.addTextChangedListener(this);
        eddate.addTextChangedListener(this);

        appointment.setOnClickListener(this);

        // The date field cannot be edited by hand. It is filled only when GetHolidays accepts a
        // day and slot.
        eddate.setEnabled(false);
        edname.setFilters(new InputFilter[]{filter});
        // Mobile is capped at 10 characters, and onClick requires at least 10 after trimming, so a
        // valid number has exactly 10.
        edmobile.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        // Passport is capped at 9 characters, which matches the longer form, regexp1.
        edpassport.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
        eddate.setFilters(new InputFilter[]{filter});
    }
    private void checkForcityFile() {
        citylist = new ArrayList<>();
        // Read before parsing, so parseoperatorjson knows whether the database still needs the
        // cities.
        iscity = db.CheckIsOperatorAlreadyInDBorNotSetting();

        // The file holds the raw data array that GetOperator wrote. While the file exists, the
        // city list needs no network request.
        if (fileOperations.checkFileIsExits("search_all_state_file")) {
            String decryptedText = fileOperations.readFileToData("search_all_state_file");
            parseoperatorjson(decryptedText);

        } else {
            GetOperator();
        }
    }

    @Override
    public void onClick(View v) {
        // Each photo view records its slot in val and then opens the same camera intent.
        if (v == gamsc) {
            val = 1;
            openCamera();
        }
        if (v == entry_point) {
            val = 2;
            openCamera();
        }
        if (v == police_clearence) {
            val = 3;
            openCamera();
        }

        if (v == appointment) {

            // The checks run in order, and the first one that fails shows its error and stops the
            // booking. An empty name is checked before the mobile number, and so on down to the
            // photos.
            if (edname.getText().toString().trim().length() == 0) {
                edname.setError(getResources().getString(R.string.validusername));

            } else if (edmobile.getText().toString().trim().length() < 10) {
                edmobile.setError(getResources().getString(R.string.valid_mobile));

            } else if (edpassport.getText().toString().trim().length() == 0) {
                edpassport.setError(getResources().getString(R.string.valid_passport));
            } else if (!edpassport.getText().toString().matches(regexp1) && !edpassport.getText().toString().matches(regexp2)) {
                edpassport.setError(getResources().getString(R.string.valid_passport));

            } else if (cityspin.getSelectedItem().toString().equals(getResources().getString(R.string.selctcity))) {
                cityspin.setError(getResources().getString(R.string.valid_city));
            } else if (eddate.getText().toString().trim().length() == 0) {
                eddate.setError(getResources().getString(R.string.valid_aptdate));

            } else if (img1.equals("a")) {

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_gamca), Toast.LENGTH_LONG).show();

            } else if (img2.equals("a")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_entry), Toast.LENGTH_LONG).show();

            } else {


                stname = edname.getText().toString();
                stmobile = edmobile.getText().toString();
                stpassport = edpassport.getText().toString();
                stdate = eddate.getText().toString();

                imei = xyzUtils.getIMEI(this);
                Log.e("imei","null"+imei);


                Cursor c1 = db.getGcm();
                if (c1 != null) {
                    c1.moveToFirst();
                    for (int i = 0; i < c1.getCount(); i++) {
                        device_id=c1.getString(0);
                        c1.moveToNext();
                    }
                    Log.e("user","nn"+ device_id);
                    c1.close();

                }

                device_id=FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);

                // A regular booking uses the category "pcc". confirmAlert books with the fasttrack
                // string instead.
                stcategory="pcc";
                Log.e("category","n"+stcategory);
                book_apointment();
            }

        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Agree books with the fasttrack
     * category, and Disagree only closes the dialog.
     */
    private void confirmAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.extra_charge))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.agree), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        stcategory=getResources().getString(R.string.fasttrack);
                        Log.e("category","n"+stcategory);
                        book_apointment();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.Disagree), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.Confirmation));
        alert.show();
    }
    private void book_apointment() {
        // Booking depends on earlier replies: userId from registerdevice, and stcity and sttime
        // from the city and slot choices.
        if (isInternetOn()) {

            pDialog = CommonParams.createProgressDialog(this);

            Log.e("useridd", "f" + userId+" city"+sttime);

            // stentry and stgamca are set only once their photos are taken, which the img1 and
            // img2 checks in onClick require. The police photo is optional: stpolice stays null
            // without it, and a null file is left out of the upload. userId comes from the
            // registerdevice response and stays null until that response arrives.
            AndroidNetworking.upload("https://booking.example/api/appointment/create")
                    .addMultipartFile("entryPermitImage",stentry)
                    .addMultipartFile("gamcaMedicalImage",stgamca)
                    .addMultipartFile("policeClearanceCertificateImage", stpolice)
                    .addMultipartParameter("name",stname)
                    .addMultipartParameter("mobile", stmobile)
                    .addMultipartParameter("passport", stpassport)
                    .addMultipartParameter("bookingDate", stdate)
                    .addMultipartParameter("cityId",stcity)
                    .addMultipartParameter("bookingTime",sttime)
                    .addMultipartParameter("userId",userId)
                    .addMultipartParameter("category",stcategory)
                    .setPriority(Priority.HIGH)
                    .build()
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                            Log.e("upload","v"+bytesUploaded);

                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());

                            try {
                                // getString turns a JSON boolean true into "true", so a status
                                // sent as either a boolean or a string passes this check.
                                String successCode = response.getString("status");
                                String message=response.getString("message");

                                if (successCode.equals("true")) {
                                    pDialog.hide();
                                    // The confirmation screen receives the date, name and
                                    // passport. The form is then finished, so pressing back does
                                    // not return to it.
                                    Intent i=new Intent(getApplicationContext(),Confirmation.class);
                                    i.putExtra("date",stdate);
                                    i.putExtra("name",stname);
                                    i.putExtra("passport",stpassport);
                                    startActivity(i);
                                    finish();
                                }
                                else {
                                    pDialog.hide();
                                    showToast(message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(ANError error) {
                            pDialog.hide();
                            Log.d("error", "" + error.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });


        } else {
            // pDialog is null here if no earlier request has created a dialog.
            if (pDialog != null) {
                pDialog.hide();
            }
            showToast("No internet connection");
        }
    }
    // a day is out of range before today (skipping a weekend) or after 16 days plus the holidays
    private boolean isPastDay(Date _date) {
        // today keeps the current time of day, and c stays at that point for the window end below.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        Date today = c.getTime();

        // Formatting and parsing again gives today at midnight. It is used only to find the
        // weekday name.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(today);

        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date daydte = null;
        try {
            daydte = inFormat.parse(newFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String goal = outFormat.format(daydte);
        // English weekday names in any device language. The shift moves the start from Saturday
        // or Sunday to Monday.
        if (goal.equals("Saturday") || goal.equals("Sunday")) {
            // On a Saturday c moves forward 2 days, on a Sunday 1 day, so the window starts on
            // Monday.
            c.add(Calendar.DATE, goal.equals("Sunday") ? 1 : 2);
            today = c.getTime();
        }

        if (_date.before(today))
            return true;

        // Worked case: on a Saturday with countholiday 2, the window starts Monday and ends 18
        // days later, because c already holds the shifted start.
        int cc=16+countholiday;

        c.add(Calendar.DATE, cc);
        Date next = c.getTime();
        if (_date.after(next)) {
            return true;

        }
        return false;
    }

    private void openCamera() {
        // There is no output file in the intent, so the camera sends back only a small bitmap in
        // the "data" extra, which onActivityResult reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }
    private void GetOperator() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);

            AndroidNetworking.get("https://booking.example/api/city/get-all")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", "ni"+response.toString());

                            try {
                                String successCode = response.getString("status");

                                // On success the raw array is written to the cache before parsing,
                                // so the next launch reads it in checkForcityFile. A failed reply
                                // caches nothing.
                                if (successCode.equals("true")) {
                                    pDialog.hide();
                                    String stdata=response.getString("data");

                                    fileOperations.writeDataToFile("search_all_state_file",stdata);
                                    parseoperatorjson(stdata);
                                }
                                else {
                                    pDialog.hide();
                                    showToast("Something happen wrong");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            pDialog.hide();
                            Log.d("error", "" + error);
                            showToast("Something happen wrong");
                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }
    private void parseoperatorjson(String decryptedData) {
        try {
            // Expects an array of objects with "name" and "id". If a JSONException occurs partway
            // through, the earlier names stay in citylist and setadapter is skipped.
            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.getString("name");
                String idd = jsonObject.getString("id");


                citylist.add(name);

                // Id and name pairs go to the database only on a first load, so a reload from the
                // cache inserts nothing.
                if (!iscity) {
                    db.addcityList(idd,name);
                }

            }

            setadapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setadapter() {

        // Builds a new adapter over the current citylist. parseuserjson also calls this method, so
        // the spinner gets rebuilt whenever a userId reply arrives.
        cityadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                citylist);
        cityadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityspin.setAdapter(cityadapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture does nothing, so the earlier photo and its img value stay in place.
        if ((resultCode == RESULT_OK) && (requestCode == CAMERA_REQUEST)) {
            Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");

            // The bitmap is saved to the media store to get a real file path, because the upload
            // sends files, not bitmaps.
            Uri tempUri = getImageUri(getApplicationContext(), photo);
            File finalFile = new File(getRealPathFromURI(tempUri));
            Log.e("filepath","ff"+finalFile);

             // val decides which field gets the photo. The img value is set together with the
             // file, so the onClick checks match what will be uploaded.
             if (val == 1) {
                img1 = finalFile.toString();
                 stgamca=finalFile;

                gamsc.setImageBitmap(photo);
            }
            if (val == 2) {
                img2 = finalFile.toString();
                stentry=finalFile;
                entry_point.setImageBitmap(photo);
            }
            if (val == 3) {
                img3 = finalFile.toString();
                 stpolice=finalFile;
                police_clearence.setImageBitmap(photo);
            }

        }

    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap to the device's image store under the title "Title" and returns the
        // content URI it gives back.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        // The DATA column holds the file system path for a media store entry.
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }
    private void checkPermissionForApps() {
        final int checkPermissionReadphone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        final int checkPermissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        final int checkPermissionWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        final int checkPermissionReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If any of the four permissions is missing, all four are requested and registration waits
        // for onRequestPermissionsResult. Otherwise it goes ahead here.
        if (checkPermissionCamera != PackageManager.PERMISSION_GRANTED || checkPermissionWriteExternal != PackageManager.PERMISSION_GRANTED || checkPermissionReadExternal != PackageManager.PERMISSION_GRANTED || checkPermissionReadphone != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE
            );

        } else {
            // When no token row exists, the current Firebase token is saved with addUrlList first.
            // Both branches then register the current Firebase token.
            isdata=db.CheckIsGCMAlreadyInHometable();
            imei=xyzUtils.getIMEI(this);

            if(isdata){
                Cursor c1 = db.getGcm();
                if (c1 != null) {
                    c1.moveToFirst();
                    for (int i = 0; i < c1.getCount(); i++) {
                        device_id=c1.getString(0);

                        c1.moveToNext();
                    }
                    Log.e("user","nn"+ device_id);
                    c1.close();

                }
                device_id=FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);

                registerdevice(device_id);
            }else {
                device_id = FirebaseIDService.refreshedToken;
                device_id=FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);
                db.addUrlList(device_id);

                registerdevice(device_id);
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The decision depends only on the first result. The request lists the camera first,
            // so that is the result checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isdata=db.CheckIsGCMAlreadyInHometable();
                imei=xyzUtils.getIMEI(this);

                if(isdata){
                    Cursor c1 = db.getGcm();
                    if (c1 != null) {
                        c1.moveToFirst();
                        for (int i = 0; i < c1.getCount(); i++) {
                            device_id=c1.getString(0);

                            c1.moveToNext();
                        }
                        Log.e("user","nn"+ device_id);
                        c1.close();

                    }
                    device_id=FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + device_id);

                    registerdevice(device_id);
                }else {
                    device_id = FirebaseIDService.refreshedToken;
                    device_id=FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + device_id);
                    db.addUrlList(device_id);

                    registerdevice(device_id);
                }

            } else {
                // Permission denied
                finish();

            }
        } else {

            // Any other request code only shows a toast.
            Toast.makeText(this, "something happen wrong", Toast.LENGTH_SHORT).show();
        }
    }
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source is the text being inserted, converted to a String, so the check matches whole
            // insertions and not single characters.
            if ((source != null) && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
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
     * Sends the token and IMEI, and gets back the data array that parseuserjson reads the userId
     * from. Errors are only logged, so the user sees nothing and userId stays null.
     */
    private void registerdevice(final String refreshedToken) {

        if (isInternetOn()) {
          Log.e("token","n"+refreshedToken);

            AndroidNetworking.post("https://booking.example/api/device/add-update")
                    .addBodyParameter("fcmId",refreshedToken )
                    .addBodyParameter("imei",imei )
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("fcmApi_response", response.toString());

                            try {
                                String successCode = response.getString("status");

                                if (successCode.equals("true")) {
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
                        public void onError(ANError error) {
                            Log.d("error", "" + error);
                        }
                    });
        } else {

            showToast("No internet connection");
        }
    }

    /**
     * Asks the server about the chosen day and slot, sending the slot's 1-based position as
     * interval and the category "pcc".
     */
    private void GetHolidays(final String format, final String interval) {
        Log.d("cityid","" + interval);

        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);

            AndroidNetworking.post("https://booking.example/api/day-status/by-date-and-city")
                    .addBodyParameter("date",format )
                    .addBodyParameter("cityId",stcity)
                    .addBodyParameter("time",sttime)
                    .addBodyParameter("interval",interval)
                    .addBodyParameter("category","pcc")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());

                            try {
                                String successCode = response.getString("status");
                                String data=response.getString("message");


                                // Here "true" means the slot is refused: the server's message is
                                // shown, the date is cleared and the time field is hidden.
                                if (successCode.equals("true")) {
                                    pDialog.hide();
                                    showToast(data);
                                    input_date.setVisibility(View.VISIBLE);
                                    eddate.setText("");
                                    input_time.setVisibility(View.GONE);

                                }
                                else {
                                    pDialog.hide();

                                  // Any other status accepts the slot. The date and time are
                                  // copied into the fields that onClick checks and sends.
                                  input_date.setVisibility(View.VISIBLE);
                                    eddate.setText(format);
                                    input_time.setVisibility(View.VISIBLE);
                                    edtime.setText(sttime);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(ANError error) {
                            pDialog.hide();
                            Log.d("error", "" + error.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });
        } else {

            showToast("No internet connection");
        }

    }

    private void parseuserjson(String decryptedData) {
        try {
            JSONArray jsonArray = new JSONArray(decryptedData);
            // If the array has several entries, the last userId wins. An empty array leaves userId
            // as it was.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                userId = jsonObject.getString("userId");

            }

            setadapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void showChangeLangDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.selecttime, null);
        dialogBuilder.setView(dialogView);

        final MaterialSpinner spin = (MaterialSpinner) dialogView.findViewById(R.id.time);
        // The slot list comes from timelist, which stays empty until GetTimeSloat gets a reply.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timelist);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);



        dialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getResources().getString(R.string.selecttime));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                sttime=spin.getSelectedItem().toString();

                sttime = spin.getSelectedItem().toString();


                // The position is 0-based, so the second slot in the list gives stinterval "2".
                stinterval=String.valueOf(spin.getSelectedItemPosition()+1);



                // Sends the check for the calendar day picked before this dialog opened.
                GetHolidays(selectdate,stinterval);

                dialog.dismiss();

            }
        });


        dialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel keeps the slot already checked; the date field is left as it was.

                dialog.dismiss();
            }

        });
        AlertDialog b = dialogBuilder.create();
        b.show();

    }
    /**
     * Called for each day view when the calendar refreshes. It reads countholiday at that moment,
     * so a new count only shows after another refresh.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {
            // Out-of-range days can no longer be clicked or focused and get the disabled
            // background. Days in range get the normal background.
            if (isPastDay(dayView.getDate())) {
                dayView.setClickable(false);
                dayView.setFocusable(false);
                dayView.setBackgroundResource(R.drawable.disablebackground);

            } else {
                dayView.setBackgroundResource(R.drawable.calbagrond);

            }
        }
    }
    private void CountHoliday() {
        if (isInternetOn()) {
            Log.e("cityiddddd","ni"+stcity);
            AndroidNetworking.post("https://booking.example/api/holiday/in-next-interval")
                    .addBodyParameter("cityId",stcity)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response","ni"+ response.toString());

                            try {
                                String successCode = response.getString("status");

                                if (successCode.equals("true")) {
                                    // The holiday count arrives in "message" as text such as "3".
                                    // With that count the window grows to 19 days.
                                    stcount=response.getString("message");
                                   // The value is not kept, but getString throws if "data" is
                                   // missing, which skips the redraw.
                                   response.getString("data");

                                    countholiday=Integer.parseInt(stcount);

                                    // Replaces the decorator and redraws, so day views are
                                    // decorated again with the new countholiday.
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
                        public void onError(ANError error) {
                            Log.d("error", "" + error.getErrorDetail());
                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }
    private void GetTimeSloat() {
        if (isInternetOn()) {
              // This dialog is local and final, unlike the shared field, so these callbacks always
              // hide their own dialog.
              final ProgressDialog pDialog = CommonParams.createProgressDialog(this);

            AndroidNetworking.get("https://booking.example/api/time-slot/pcc")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());

                            try {
                                String successCode = response.getString("status");

                                if (successCode.equals("true")) {
                                      pDialog.hide();

                                    String data=response.getString("data");
                                    parsetimejson(data);


                                }
                                else {
                                      pDialog.hide();
                                    showToast("Something happen wrong");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                              pDialog.hide();
                            Log.d("error", "" + error.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }
    /**
     * Appends names only. timelist is not cleared, so each call adds more entries.
     */
    private void parsetimejson(String decryptedData) {
        try {
            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.getString("name");

                // Every entry needs an "id", because getString throws without one, yet only the
                // name is kept. The slot's position, not its id, becomes the interval.
                String id= jsonObject.getString("id");

                timelist.add(name);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
