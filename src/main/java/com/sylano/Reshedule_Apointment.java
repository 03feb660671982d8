/*
 * Lets the user move an existing appointment to a new date and time slot. initview fills the form
 * from the launching intent and locks the identity fields. A city lookup in the local database and
 * a holiday count fetched from the server set how far ahead the calendar's DisabledColorDecorator
 * allows picking, through isPastDay. Tapping an allowed day stores selectdate and opens the slot
 * dialog, whose Done button sends date, slot and interval to the day-status endpoint, which can
 * fill the date and time fields. The book button validates the form and posts the reschedule,
 * opening Confirmation on success.
 */
package com.sylano;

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
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two tappable photo images and the book button. It is also
 * the text watcher on the name, mobile, passport and date fields.
 */
public class Reshedule_Apointment extends BaseAppCompactActivity implements View.OnClickListener, TextWatcher {
    /**
     * Request code for the camera intent; onActivityResult acts only on this code.
     */
    private static final int CAMERA_REQUEST = 10;
    /**
     * Request code for the permission request made at startup; onRequestPermissionsResult shows a
     * toast for any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int GALLERY_REQUEST = 20;
    ImageView gamsc, police_clearence, entry_point;
    TextInputLayout input_date, input_time;
    EditText eddate, edtime;
    Button appointment;
    EditText edname, edmobile, edpassport;
    /**
     * Stays 0 until a photo image is tapped, then is 1 for gamsc or 2 for entry_point; any other
     * value makes onActivityResult drop the photo.
     */
    int val = 0;
    String[] city ={"New Delhi","kerala"};
    CustomCalendarView calendarView;
    Calendar currentCalendar;
    /**
     * Holiday count from CountHoliday's response. It stays 0 until that response arrives and
     * lengthens the selectable window in isPastDay by that many days.
     */
    int countholiday;
    /**
     * String.matches tests the whole text: one letter and eight digits, such as A12345678, or one
     * letter and seven digits, the two forms booking accepts.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";
    ProgressDialog pDialog;
    XYZUtils xyzUtils;
    JSONObject apointmentjson;
    JSONObject encjson;
    /**
     * Local database queried with stcity; each returned row overwrites stcity, so the first column
     * of the last row becomes the city id sent to the server.
     */
    DatabaseHandler db;
    ArrayList<String> citylist;
    /**
     * Filled from the intent extras in initview. stgamca, stentry and stpolice become image
     * addresses, and the first two may be replaced by local photo paths. selectdate holds the
     * picked day as yyyy-MM-dd, and stinterval holds the chosen slot's 1-based position.
     */
    String decryptedData, stname, stmobile, stpassport, stgamca, stentry, stcity, stcategory,
            stpolice, stdate, stcount, sttime, imei, id, selectdate,stinterval;
    EditText edcity;
    private FileOperations fileOperations;

    /**
     * Setup order matters. appointment is looked up before initview attaches its listener,
     * initview reads stcity from the intent before the city lookup below rewrites it, and
     * CountHoliday sends that looked-up value.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reshedule);
        xyzUtils = new XYZUtils(this);
        db = new DatabaseHandler(this);
        fileOperations = new FileOperations(this);
        // Asks for all missing permissions at once; denying the first one, camera, closes the
        // screen in onRequestPermissionsResult.
        checkPermissionForApps();
        setUpToolbarByName(getResources().getString(R.string.resheduleapt));
        appointment = (Button) findViewById(R.id.bookapt);
        gamsc = (ImageView) findViewById(R.id.gamsc);
        entry_point = (ImageView) findViewById(R.id.entrypermit);
        police_clearence = (ImageView) findViewById(R.id.police_clearence);
        calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
        edcity = (EditText) findViewById(R.id.city);
        gamsc.setOnClickListener(this);
        entry_point.setOnClickListener(this);


        //Initialize calendar with date
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        //Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        //Show/hide overflow days of a month
        calendarView.setShowOverflowDate(false);
        //call refreshCalendar to update calendar the view
        calendarView.refreshCalendar(currentCalendar);
        initview();

        //Handling custom calendar events
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Days outside the window do nothing when tapped; the decorator also makes them
                // unclickable.
                if (isPastDay(date)) {
                } else if (isPastDay(date) == false) {
                    // Repeats the city lookup with the current stcity; when the cursor is null,
                    // stcity keeps its value.
                    Cursor cursor1 = db.getcity(stcity);
                    if (cursor1 != null) {
                        cursor1.moveToFirst();
                        for (int j = 0; j < cursor1.getCount(); j++) {
                            stcity = cursor1.getString(0);
                            cursor1.moveToNext();
                        }
                        Log.e("user", "nn" + stcity);
                        cursor1.close();
                    }
                    // Kept as zero-padded year-month-day for the slot dialog's Done button, which
                    // passes it to GetHolidays.
                    selectdate = df.format(date);
                    showChangeLangDialog();
                }
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });
        // Turns the city from the intent into the first column of the matching database row before
        // CountHoliday posts it as cityId.
        Cursor cursor1 = db.getcity(stcity);
        if (cursor1 != null) {
            cursor1.moveToFirst();
            for (int j = 0; j < cursor1.getCount(); j++) {
                stcity = cursor1.getString(0);
                cursor1.moveToNext();
            }
            Log.e("user", "nn" + stcity);
            cursor1.close();
        }
        // Runs asynchronously; its response replaces the decorators once the holiday count is
        // known.
        CountHoliday();

        // The first decoration uses countholiday 0, so until the count arrives the window ends 16
        // days after its start.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);

    }

    /**
     * Fills the form from the intent extras that describe the booking being moved and loads the
     * three stored document images. It locks the name, mobile, passport and city fields, so only
     * the date and time can change, through the calendar and slot dialog.
     */
    private void initview() {
        edname = (EditText) findViewById(R.id.input_username);
        edmobile = (EditText) findViewById(R.id.mobile);
        edpassport = (EditText) findViewById(R.id.passport);
        eddate = (EditText) findViewById(R.id.date);
        edtime = (EditText) findViewById(R.id.edtime);
        input_date = (TextInputLayout) findViewById(R.id.input_date);
        input_time = (TextInputLayout) findViewById(R.id.input_time);
        edname.addTextChangedListener(this);
        edmobile.addTextChangedListener(this);
        edpassport.addTextChangedListener(this);
        eddate.addTextChangedListener(this);
        // appointment was found in onCreate before initview runs, so the listener attaches to a
        // real view.
        appointment.setOnClickListener(this);
        input_date.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        stname = i.getStringExtra("name");
        stmobile = i.getStringExtra("mobile");
         stpassport = i.getStringExtra("passport");
        stdate = i.getStringExtra("date");
        stcity = i.getStringExtra("city");
        stgamca = i.getStringExtra("gamca");
        stentry = i.getStringExtra("entry");
        stpolice = i.getStringExtra("police");
        sttime = i.getStringExtra("time");
        id = i.getStringExtra("id");
        stcategory = i.getStringExtra("category");
        edname.setText(stname);
        edmobile.setText(stmobile);
        edpassport.setText(stpassport);
        eddate.setText(stdate);
        edcity.setText(stcity);
        edtime.setText(sttime);
        // The extras carry names relative to the portal, and prefixing the base address gives
        // Glide full image addresses. onActivityResult may later replace two of them with local
        // file paths.
        stgamca = "https://booking.example/portal/"+stgamca;
        stentry = "https://booking.example/portal/" + stentry;
        stpolice = "https://booking.example/portal/"+stpolice;
        // Each image first loads a half-size thumbnail, then the full image, and Glide caches both
        // the source and the result on disk.
        Glide.with(getApplicationContext()).load(stgamca).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(gamsc);
        Glide.with(getApplicationContext()).load(stentry).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(entry_point);
        Glide.with(getApplicationContext()).load(stpolice).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(police_clearence);
        // The reschedule request sends only date, time and id; the locked identity fields are
        // shown for reference and passed on to Confirmation.
        edname.setEnabled(false);
        edmobile.setEnabled(false);
        edpassport.setEnabled(false);
        edcity.setEnabled(false);
    }

    /**
     * Checks run in order and stop at the first failure, which puts an error on its field; the
     * request is sent only when all of them pass. police_clearence has no listener, so only gamsc
     * and entry_point open the camera.
     */
    @Override
    public void onClick(View v) {
        // val records which image the camera's photo belongs to.
        if (v == gamsc) {
            val = 1;
            openCamera();
        }
        if (v == entry_point) {
            val = 2;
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
            }else if (eddate.getText().toString().trim().length() == 0) {
                eddate.setError(getResources().getString(R.string.valid_aptdate));
            } else {
                // Copies the fields into the shared strings that book_apointment and Confirmation
                // read; sttime comes from the time field, which GetHolidays can fill.
                stname = edname.getText().toString();
                stmobile = edmobile.getText().toString();
                stpassport = edpassport.getText().toString();
                stdate = eddate.getText().toString();
                sttime = edtime.getText().toString();
                imei = xyzUtils.getIMEI(Reshedule_Apointment.this);
                book_apointment();
            }

        }
    }

    /**
     * Posts the new date, slot and booking id with high priority while a progress dialog shows.
     * The status is compared as text, so a JSON boolean true and the string true both count as
     * success. Success shows a toast, opens Confirmation with date, name and passport, and
     * finishes this screen so that back does not return to it.
     */
    private void book_apointment() {
        // Without a connection, only a toast is shown and nothing is sent.
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.post("https://booking.example/portal/api/appointment/reschedule")
                    .addBodyParameter("bookingDate", stdate)
                    .addBodyParameter("bookingTime", sttime)
                    .addBodyParameter("id", id)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());

                            try {
                                String successCode = response.getString("status");
                                if (successCode.equals("true")) {
                                    pDialog.dismiss();
                                    String data = response.getString("message");
                                    showToast(getResources().getString(R.string.resedule_msg));
                                    Intent i = new Intent(getApplicationContext(), Confirmation.class);
                                    i.putExtra("date", stdate);
                                    i.putExtra("name", stname);
                                    i.putExtra("passport", stpassport);
                                    startActivity(i);
                                    finish();

                                } else {
                                    // Failure hides the dialog and keeps the form filled so the
                                    // user can try again.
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

    // A day is selectable only from tomorrow (pushed past a weekend) up to countholiday + 16 days later
    private boolean isPastDay(Date date) {
        // Returns true for any day outside the window, which both disables that day in the
        // calendar and makes a tap on it do nothing.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        Date today = c.getTime();
        // Formatting and parsing again drops the time of day: the window starts tomorrow at
        // midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(today);
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date daydte = null;
        try {
            daydte = inFormat.parse(newFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // c is reset to midnight, so the end of the window below is also counted from midnight.
        c.setTime(daydte);
        today = daydte;
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String goal = outFormat.format(daydte);

        // English weekday names in any device language. A Saturday or Sunday tomorrow moves the
        // start to Monday.
        if (goal.equals("Saturday") || goal.equals("Sunday")) {
            // Example: if tomorrow is Saturday, two days are added and the window starts on
            // Monday; Sunday adds one. c moves too, so the end is also counted from that Monday.
            c.add(Calendar.DATE, goal.equals("Sunday") ? 1 : 2);
            today = c.getTime();

        }
        // Today and earlier days, and weekend days before a shifted Monday start, fall before the
        // start and are refused.
        if((date.before(today)) == true ){
            return true;
        } else {
            // Example: a Monday-midnight start with countholiday 2 gives an end 18 days later at
            // midnight. after() is strict, so a day at exactly that instant is still allowed.
            int total = countholiday+16;
            c.add(Calendar.DATE, total);
            Date next = c.getTime();
            if ((date.after(next)) == true) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * No output location is given, so the camera returns only a small bitmap in the result's data
     * extra, which onActivityResult reads.
     */
    private void openCamera() {
        // Intent to open a camera
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(captureIntent, CAMERA_REQUEST);
    }

    /**
     * Handles only a successful camera result. It saves the bitmap to the media store, stores the
     * resulting file path in stgamca or stentry according to val, and shows the same image. A
     * cancelled capture changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            File finalFile = null;
            if (requestCode == CAMERA_REQUEST) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri tempUri = getImageUri(getApplicationContext(), photo);
                finalFile = new File(getRealPathFromURI(tempUri));
                Log.e("filepath", "ff" + finalFile);
                if (val == 1) {
                    stgamca = finalFile.toString();
                    gamsc.setImageBitmap(photo);
                }
                if (val == 2) {
                    stentry = finalFile.toString();
                    entry_point.setImageBitmap(photo);
                }
            }

        }
    }

    /**
     * insertImage writes the bitmap into the shared image store under the title Title and returns
     * its content address as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a content address to a file path by reading the DATA column of the first row the
     * resolver returns.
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
     * Requests camera, both storage permissions and phone state together whenever any one of them
     * is missing.
     */
    private void checkPermissionForApps() {
        int checkPermissionReadphone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int checkPermissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkPermissionWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkPermissionReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermissionCamera != PackageManager.PERMISSION_GRANTED || checkPermissionWriteExternal != PackageManager.PERMISSION_GRANTED
                || checkPermissionReadExternal != PackageManager.PERMISSION_GRANTED || checkPermissionReadphone != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    }, PERMISSION_REQUEST_CODE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, and because of the request order that is the
                // camera. A denied camera, or an empty result as when the request is interrupted,
                // closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    finish();
                }
                break;
            default:
                Toast.makeText(this, "something happen wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any watched field changes and clears the error on every field that is not blank.
     * A passport pattern error therefore disappears as soon as any text is typed, and onClick
     * checks the pattern again.
     */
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
     * Applied to each day view whenever the calendar refreshes. It reads countholiday at that
     * moment, which is why CountHoliday refreshes the calendar after setting the count.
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
     * Called from the slot dialog with selectdate and the 1-based slot position. It posts these
     * with the city id, slot text and category to the day-status endpoint.
     */
    private void GetHolidays(final String format, String interval) {
        Log.d("cityid", "" + interval);
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(this);
            AndroidNetworking.post("https://booking.example/portal/api/day-status/by-date-and-city")
                    .addBodyParameter("date", format)
                    .addBodyParameter("cityId", stcity)
                    .addBodyParameter("time",sttime)
                    .addBodyParameter("interval",interval)
                    .addBodyParameter("category",stcategory)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());

                            try {
                                String successCode = response.getString("status");
                                // Both status and message must be present; a missing key throws
                                // JSONException, which is only printed.
                                String data = response.getString("message");
                                // A true status shows the server's message and reveals the fields
                                // without filling them, so the previous date and time remain.
                                if (successCode.equals("true")) {
                                    pDialog.hide();
                                    showToast(data);
                                    input_date.setVisibility(View.VISIBLE);
                                    input_time.setVisibility(View.VISIBLE);

                                } else {
                                    // Any other status writes the chosen date and slot into the
                                    // fields, which onClick later reads for the reschedule.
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
     * Builds a non-cancelable dialog that offers eight half-hour slots from 10:00 am to 02:00 pm.
     */
    public void showChangeLangDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Reshedule_Apointment.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.selecttime, null);
        dialogBuilder.setView(dialogView);
        String country[] ={"10:00 am -10:30 am","10:30 am -11:00 am","11:00 am -11:30 am","11:30 am -12:00 pm","12:00 pm -12:30 pm","12:30 pm -01:00 pm","01:00 pm -01:30 pm","01:30 pm -02:00 pm"};
        final MaterialSpinner spin = (MaterialSpinner) dialogView.findViewById(R.id.time);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(Reshedule_Apointment.this, android.R.layout.simple_spinner_item, country);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        dialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(getResources().getString(R.string.selecttime));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sttime = spin.getSelectedItem().toString();
                sttime = spin.getSelectedItem().toString();
                // Position plus one gives intervals 1 to 8; for example, the third slot, 11:00 am
                // -11:30 am, becomes 3.
                stinterval = String.valueOf(spin.getSelectedItemPosition() + 1);
                GetHolidays(selectdate,stinterval);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel only keeps the slot text in sttime and sends nothing; Done overwrites
                // sttime before any request.
                sttime = spin.getSelectedItem().toString();
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }


    /**
     * Asks the server how many holidays lie ahead for the looked-up city, without a progress
     * dialog.
     */
    private void CountHoliday() {
        if (isInternetOn()) {
            Log.e("cityiddddd","ni"+stcity);
            AndroidNetworking.post("https://booking.example/portal/api/holiday/in-next-interval")
                    .addBodyParameter("cityId", stcity)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", "ni"+response.toString());

                            try {
                                // Both message and data must exist for the count to be read. The
                                // message holds the number; for example, 3 stretches the window to
                                // 19 days past its start.
                                String successCode = response.getString("status");
                                if (successCode.equals("true")) {
                                    stcount = response.getString("message");
                                    String data = response.getString("data");
                                    countholiday =  Integer.parseInt(stcount);


                                    // New decorators and a refresh redraw every day with the new
                                    // window.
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
                            // Failures are only logged, leaving the 16-day window set in onCreate.
                            Log.d("error", "" + anError.getErrorDetail());
                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }

}
