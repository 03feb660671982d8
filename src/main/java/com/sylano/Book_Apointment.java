/*
 * Runs the appointment booking screen: it collects a name, mobile number, passport number, city,
 * date, time slot and camera photos of documents, then passes them to ChooseCategory as Intent
 * extras. On creation it registers the device's push token with the server to learn userId,
 * fetches the time slots, and loads cities from a cached file or the server. It then draws a
 * calendar whose selectable days depend on a per-city holiday count. Picking a day opens a time
 * dialog, and the server's answer for that day and slot decides whether the date and time fields
 * are filled. Fields such as stcity, sttime, countholiday, userId and img1 to img3 carry state
 * between these asynchronous callbacks, so a city has to be chosen before a date can be picked.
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

public class Book_Apointment extends BaseAppCompactActivity implements View.OnClickListener, TextWatcher {
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult reacts only when
     * this code comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Every camera launch uses this one request code, so onActivityResult tells the three photo
     * slots apart through val, not through the code.
     */
    private static final int CAMERA_REQUEST = 10;
    private static final int GALLERY_REQUEST = 20;
    Toolbar toolbar;
    TextView title;
    ImageView gamsc, entry_point, police_clearence;
    Button appointment;
    EditText edname, edmobile, edpassport, eddate, edtime;
    TextInputLayout input_date, input_time;
    /**
     * Records which image view opened the camera (1 gamsc, 2 entry_point, 3 police_clearence) so
     * that onActivityResult knows where the returned photo belongs; 0 matches no slot.
     */
    int val = 0;
    File stpolice, stgamca, stentry;
    String stname, stmobile, sttime, stinterval, stpassport, stdate, stcity, selectdate, imei, userId, IV, decryptedData, device_id;
    CustomCalendarView calendarView;
    /**
     * This array is not read by the shown code; the spinner is filled from citylist instead.
     */
    String[] city = {"New Delhi", "kerala"};
    MCrypt mCrypt;
    MaterialSpinner cityspin;
    String stcount;
    ArrayList<String> citylist;
    ArrayAdapter<String> cityadapter;
    ProgressDialog pDialog;
    DatabaseHandler db;
    boolean iscity, isdata;
    /**
     * Number of holidays reported for the selected city; isPastDay adds it to the 16-day booking
     * window, so it stays 0 until CountHoliday gets a successful answer.
     */
    int countholiday = 0;
    XYZUtils xyzUtils;
    JSONObject encjson, apointmentjson;
    Calendar currentCalendar;
    private FileOperations fileOperations;
    List<String> timelist;
    ArrayList<Date> eventlist;
    /**
     * Characters the input filter rejects when one of them is typed on its own.
     */
    private String blockCharacterSet = "~#^|$%&*!<@>[]{}/&*~,.?+-=_";
    /**
     * "a" marks a photo slot with no picture yet; onClick refuses to continue while img1 or img2
     * still equals it, and onActivityResult replaces it with a file path.
     */
    String img1 = "a", img2 = "a", img3 = "a";
    /**
     * One letter followed by eight digits, nine characters in all, which matches the
     * LengthFilter(9) on the passport field.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    /**
     * One letter followed by seven digits; String.matches needs the whole text to fit, so
     * "A1234567" passes this pattern and "A12345678" passes regexp1.
     */
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";
    /**
     * Drops an edit when the inserted text is a substring of blockCharacterSet, returning "" to
     * discard it and null to keep the input unchanged. A single typed "#" is rejected, while a
     * pasted "a#" is not a substring and so is kept.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_apontment);
        xyzUtils = new XYZUtils(this);
        fileOperations = new FileOperations(this);
        db = new DatabaseHandler(this);
        checkPermissionForApps();

        initToolbar();
        appointment = (Button) findViewById(R.id.bookapt);
        gamsc = (ImageView) findViewById(R.id.gamsc);
        entry_point = (ImageView) findViewById(R.id.entrypermit);
        police_clearence = (ImageView) findViewById(R.id.police_clearence);
        calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
        cityspin = (MaterialSpinner) findViewById(R.id.city);

        gamsc.setOnClickListener(this);
        entry_point.setOnClickListener(this);
        police_clearence.setOnClickListener(this);
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        // 2 is the value of Calendar.MONDAY, so weeks start on Monday.
        calendarView.setFirstDayOfWeek(2);

        calendarView.setShowOverflowDate(false);

        calendarView.refreshCalendar(currentCalendar);

        initview();

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                final SimpleDateFormat presentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (!isPastDay(date)) {
                } else {

                }
                if (isPastDay(date)) {

                } else {
                    if (cityspin.getSelectedItem().toString().equals("Select City")) {
                        cityspin.setError("please select city");
                    } else {
                        selectdate = presentDateFormat.format(date);
                        showChangeLangDialog();

                    }

                }
            }


            @Override
            public void onMonthChanged(Date date) {
            }
        });
        timelist = new ArrayList<>();
        GetTimeSloat();
        checkForcityFile();
        // The decorator greys out and disables every day isPastDay rejects; it is installed here
        // with countholiday still 0 and rebuilt by CountHoliday once the holiday count arrives.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);
        cityspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Cursor cursor1 = db.getcity(cityspin.getSelectedItem().toString());
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int ii = 0; ii < cursor1.getCount(); ii++) {
                        stcity = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + stcity);
                    cursor1.close();

                }
                CountHoliday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Puts the localized title in the custom toolbar and tints the back arrow white. Pressing the
     * arrow finishes the activity instead of relying on the default up navigation.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar_common);
        title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.bookapt));
        setSupportActionBar(toolbar);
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

    /**
     * Binds the form fields and attaches this activity as the text watcher and the button
     * listener. The date field is disabled, so its text only changes when GetHolidays accepts a
     * day. Mobile input is capped at 10 characters and passport input at 9, on top of the
     * character filter.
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
        eddate.setEnabled(false);
        edname.setFilters(new InputFilter[]{filter});
        edmobile.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        edpassport.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
        eddate.setFilters(new InputFilter[]{filter});
    }

    /**
     * Reads the city list from the cached file when it exists and otherwise downloads it;
     * GetOperator writes that file, so later launches skip the network. iscity tells
     * parseoperatorjson whether the local city table is already filled, which avoids inserting the
     * rows twice.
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

    @Override
    public void onClick(View v) {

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
                Log.e("imei", "null" + imei);


                // Walks every stored row, so device_id holds the last row's first column until the
                // next line replaces it with the current token from FirebaseInstanceId.
                Cursor cursor1 = db.getGcm();
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int ii = 0; ii < cursor1.getCount(); ii++) {
                        device_id = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + (device_id != null));
                    cursor1.close();

                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + (device_id != null ? "received" : "null"));

                // Everything collected so far, including userId from registerdevice and sttime
                // from the time dialog, is handed to ChooseCategory as extras; both may be null if
                // their callbacks have not run yet.
                Intent i = new Intent(getApplicationContext(), ChooseCategory.class);
                i.putExtra("entryPermitImage", img1);
                i.putExtra("gamcaMedicalImage", img2);
                i.putExtra("police", img3);
                i.putExtra("name", stname);
                i.putExtra("mobile", stmobile);
                i.putExtra("passport", stpassport);
                i.putExtra("bookingDate", stdate);
                i.putExtra("cityId", stcity);
                i.putExtra("bookingTime", sttime);
                i.putExtra("userId", userId);
                startActivity(i);
            }

        }

    }

    /**
     * Sends the two document files and the form values as a multipart upload. A response whose
     * status is "true" opens Confirmation with the date, name and passport and closes this screen;
     * any other status or a network error hides the progress dialog and shows a toast. A
     * JSONException leaves the dialog showing.
     */
    private void book_apointment() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);

            Log.e("useridd", "f" + userId + " city" + sttime);
            AndroidNetworking.upload("https://booking.example/api/appointment/create")
                    .addMultipartFile("entryPermitImage", stentry)
                    .addMultipartFile("gamcaMedicalImage", stgamca)
                    .addMultipartParameter("name", stname)
                    .addMultipartParameter("mobile", stmobile)
                    .addMultipartParameter("passport", stpassport)
                    .addMultipartParameter("bookingDate", stdate)
                    .addMultipartParameter("cityId", stcity)
                    .addMultipartParameter("bookingTime", sttime)
                    .addMultipartParameter("userId", userId)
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
                                if (response.getString("status").equals("true")) {
                                    pDialog.hide();
                                    String message = response.getString("message");
                                    Intent i = new Intent(getApplicationContext(), Confirmation.class);
                                    i.putExtra("date", stdate);
                                    i.putExtra("name", stname);
                                    i.putExtra("passport", stpassport);
                                    startActivity(i);
                                    finish();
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
     * Returns true for days outside the window: before the current moment, or after the start day
     * plus 16 days and countholiday. The comparison uses the current time of day, not midnight, so
     * any Date earlier today counts as past. Example: on a Saturday with countholiday 2, the start
     * moves to Monday, and days more than 18 days after that Monday count as past.
     */
    private boolean isPastDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        Date today = c.getTime();

        // The round trip through dd-MM-yyyy strips the time of day; daydte is used only to find
        // the weekday name, while the window itself is still measured from c.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(today);

        Date daydte = null;
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            daydte = inFormat.parse(newFormat);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // English weekday names, whatever the device language, for the check below.
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);


        String goal = outFormat.format(daydte);

        // on a weekend, the start moves to Monday
        if (goal.equals("Saturday") || goal.equals("Sunday")) {
            // From Saturday or Sunday this moves to Monday. c keeps this shift, so the window end
            // below is counted from the shifted day.
            c.add(Calendar.DATE, goal.equals("Sunday") ? 1 : 2);
            today = c.getTime();
        }
        boolean past;
        if (date.before(today)) {
            past = true;
        } else {
            // booking window: 16 days plus the holidays in it
            int total = countholiday + 16;
            // c already holds any weekend shift, so the end date is counted from the shifted start
            // day.
            c.add(Calendar.DATE, total);
            Date next = c.getTime();
            past = date.after(next);
        }
        return past;

    }

    /**
     * Each day cell is asked isPastDay; rejected days are made unclickable and get the disabled
     * background. Because the answer depends on countholiday, CountHoliday installs a new
     * decorator and refreshes the calendar after the count changes.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView cellView) {
            if (isPastDay(cellView.getDate())) {
                cellView.setClickable(false);
                cellView.setFocusable(false);
                cellView.setBackgroundResource(R.drawable.disablebackground);
            } else {
                cellView.setBackgroundResource(R.drawable.calbagrond);
            }

        }
    }

    /**
     * Starts the system camera without an output file, so the result carries only the small bitmap
     * in the "data" extra that onActivityResult reads.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Downloads the city list. On status "true" the raw data string is cached to
     * search_all_state_file before parsing, which is how checkForcityFile can skip this call next
     * time.
     */
    private void GetOperator() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.get("https://booking.example/api/city/get-all")

                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", "ni" + response.toString());
                            try {
                                if (response.getString("status").equals("true")) {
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
            showToast("No internet connection");
        }
    }

    /**
     * Each array element gives a name, which is appended to citylist in array order for the
     * spinner. Its id is stored alongside the name in the local table only when iscity is false. A
     * parse error stops before setadapter, so the spinner is left without this list.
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

    private void setadapter() {


        // The adapter wraps the citylist object itself, so the spinner shows whatever that list
        // holds when it is set.
        cityadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, citylist);
        cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityspin.setAdapter(cityadapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == CAMERA_REQUEST) {
                Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
                Uri tempUri = getImageUri(getApplicationContext(), photo);
                File finalFile = new File(getRealPathFromURI(tempUri));
                Log.e("filepath", "ff" + finalFile);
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
     * MediaStore.Images.Media.insertImage stores the bitmap in the shared media store under the
     * title "Title" and returns a content URI string, which is parsed into a Uri for
     * getRealPathFromURI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the media store row for the URI and reads its DATA column, which holds the
     * file-system path used to build the File in onActivityResult.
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
     * Registers with the server only when none of the four permissions is denied; otherwise it
     * asks for all four at once and the work continues in onRequestPermissionsResult. If the token
     * table already has a row it is read first; if not, the current token is stored with
     * addUrlList before registering.
     */
    private void checkPermissionForApps() {
        int checkPermissionReadphone = ContextCompat.checkSelfPermission(Book_Apointment.this, Manifest.permission.READ_PHONE_STATE);
        int checkPermissionCamera = ContextCompat.checkSelfPermission(Book_Apointment.this, Manifest.permission.CAMERA);
        int checkPermissionWriteExternal = ContextCompat.checkSelfPermission(Book_Apointment.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkPermissionReadExternal = ContextCompat.checkSelfPermission(Book_Apointment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermissionCamera != PackageManager.PERMISSION_DENIED && checkPermissionWriteExternal != PackageManager.PERMISSION_DENIED && checkPermissionReadExternal != PackageManager.PERMISSION_DENIED && checkPermissionReadphone != PackageManager.PERMISSION_DENIED) {
            isdata = db.CheckIsGCMAlreadyInHometable();
            imei = xyzUtils.getIMEI(this);
            if (isdata) {
                Cursor cursor1 = db.getGcm();
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    for (int ii = 0; ii < cursor1.getCount(); ii++) {
                        device_id = cursor1.getString(0);
                        cursor1.moveToNext();
                    }
                    Log.e("user", "nn" + (device_id != null));
                    cursor1.close();

                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + (device_id != null ? "received" : "null"));
                registerdevice(device_id);
            } else {
                // device_id is assigned twice in a row, so only the token from FirebaseInstanceId
                // is stored and sent.
                device_id = FirebaseIDService.refreshedToken;
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + (device_id != null ? "received" : "null"));
                db.addUrlList(device_id);
                registerdevice(device_id);
            }
        } else {
            ActivityCompat.requestPermissions(Book_Apointment.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isdata = db.CheckIsGCMAlreadyInHometable();
                imei = xyzUtils.getIMEI(this);
                if (isdata) {
                    Cursor cursor1 = db.getGcm();
                    if (cursor1 != null) {
                        cursor1.moveToFirst();
                        for (int ii = 0; ii < cursor1.getCount(); ii++) {
                            device_id = cursor1.getString(0);
                            cursor1.moveToNext();
                        }
                        Log.e("user", "nn" + (device_id != null));
                        cursor1.close();

                    }
                    device_id = FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + (device_id != null ? "received" : "null"));
                    registerdevice(device_id);
                } else {
                    device_id = FirebaseIDService.refreshedToken;
                    device_id = FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + (device_id != null ? "received" : "null"));
                    db.addUrlList(device_id);
                    registerdevice(device_id);
                }
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "something happen wrong", Toast.LENGTH_SHORT).show();
        }

    }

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
     * Posts the push token and the IMEI to the server. On status "true" the returned data array
     * sets userId, which later goes to ChooseCategory; errors are only logged, and without a
     * connection only a toast is shown.
     */
    private void registerdevice(String refreshedToken) {
        if (isInternetOn()) {

            Log.e("token", "n" + (refreshedToken != null));
            AndroidNetworking.post("https://booking.example/api/device/add-update")
                    .addBodyParameter("fcmId", refreshedToken)
                    .addBodyParameter("imei", imei)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("fcmApi_response", response.toString());
                            try {
                                if (response.getString("status").equals("true")) {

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
     * Asks the server about the chosen day, city and slot with the fixed category "Normal". A
     * "true" status means the day cannot be booked: the message is shown, the date is cleared and
     * the time field is hidden. Any other status fills the date and time fields, which is the only
     * way eddate gets text.
     */
    private void GetHolidays(final String format, String interval) {

        Log.d("cityid", "" + interval);
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.post("https://booking.example/api/day-status/by-date-and-city")
                    .addBodyParameter("date", format)
                    .addBodyParameter("cityId", stcity)
                    .addBodyParameter("time", sttime)
                    .addBodyParameter("interval", interval)
                    .addBodyParameter("category", "Normal")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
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
     * Every array element overwrites userId, so the last element's value is kept. It also calls
     * setadapter, which binds the spinner to citylist again.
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
     * Builds a dialog that cannot be cancelled by tapping outside, with a spinner over timelist,
     * so the slots only show once GetTimeSloat has filled it. Done stores the slot text in sttime
     * and its 1-based position as the interval, for example the third slot gives "3", then checks
     * the day through GetHolidays.
     */
    public void showChangeLangDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.selecttime, null);
        dialogBuilder.setView(dialogView);
        final MaterialSpinner spin = (MaterialSpinner) dialogView.findViewById(R.id.time);
        final ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timelist);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        dialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getResources().getString(R.string.selecttime));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sttime = spin.getSelectedItem().toString();
                sttime = spin.getSelectedItem().toString();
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
     * Fetches how many holidays fall in the coming interval for stcity. The count comes back as
     * the message string and is parsed to an int. A fresh decorator and a calendar refresh then
     * apply the wider or narrower window, and failures leave the old count in place.
     */
    private void CountHoliday() {
        if (isInternetOn()) {
            Log.e("cityiddddd", "ni" + stcity);

            AndroidNetworking.post("https://booking.example/api/holiday/in-next-interval")
                    .addBodyParameter("cityId", stcity)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("Api_response", "ni" + response.toString());

                            try {
                                if (response.getString("status").equals("true")) {
                                    stcount = response.getString("message");
                                    String data = response.getString("data");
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
     * Loads the time slots once at startup into timelist, using a local progress dialog rather
     * than the pDialog field. The slot names keep the server's order, and showChangeLangDialog
     * turns that order into interval numbers.
     */
    private void GetTimeSloat() {
        if (isInternetOn()) {
            final ProgressDialog pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.get("https://booking.example/api/time-slot/get")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                if (response.getString("status").equals("true")) {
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
     * Only each element's name is kept, appended to timelist in array order; the id is read but
     * not used. A malformed element stops the loop and leaves the slots parsed so far.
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
