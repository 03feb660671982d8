/*
 * A fragment that collects what is needed to book an appointment and then starts ChooseCategory,
 * passing every value as intent extras. Opening the fragment checks permissions and registers the
 * device's Firebase token and IMEI, and the server answers with the userId. The city list is
 * loaded from a cached file or from the server and stored in the local database. Choosing a city
 * looks up its id and fetches a holiday count, which widens the bookable calendar window. Tapping
 * a day in that window opens a time-slot dialog, whose choice is sent to GetHolidays to fill or
 * clear the date and time fields.
 */
package com.sylano.AllFragement;

import Encryption.MCrypt;
import Encryption.XYZUtils;

import Utilities.BaseAppFragments;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sylano.ChooseCategory;
import com.sylano.Confirmation;
import com.sylano.R;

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
 * The fragment is its own click listener (for both photo views and the book button) and its own
 * text watcher (for the four text fields), so onClick and afterTextChanged must tell their sources
 * apart.
 */
public class BookAppointmentFragement extends BaseAppFragments implements View.OnClickListener, TextWatcher {
    Button appointment;
    EditText edname, edmobile, edpassport, eddate, edtime;
    /**
     * iscity is read before the city JSON is parsed, and when true parseoperatorjson skips
     * inserting rows into the database; isdata says whether a token row already exists and picks
     * the branch in the permission handlers.
     */
    boolean iscity, isdata;
    XYZUtils xyzUtils;
    DatabaseHandler db;
    ImageView gamsc, entry_point;
    /**
     * Set just before the camera opens and read in onActivityResult: 1 routes the photo to gamsc,
     * 2 routes it to entry_point.
     */
    int val = 0;
    /**
     * Filled in onActivityResult from the saved photo's path and sent as multipart files by
     * book_apointment.
     */
    File stgamca, stentry;
    String[] city = {"New Delhi", "kerala"};
    String selectdate, imei, device_id;
    TextInputLayout input_date, input_time;
    /**
     * Extra days added to the 16-day booking window in isPastDay; it starts at 0 and is replaced
     * by each successful CountHoliday response.
     */
    int countholiday = 0;
    ArrayList<String> citylist;
    ArrayAdapter<String> cityadapter;
    MaterialSpinner cityspin;
    CustomCalendarView calendarView;
    Calendar currentCalendar;
    /**
     * The filter removes typed text only when its whole text appears inside this string, so single
     * characters from it are blocked.
     */
    private String blockCharacterSet = "~#^|$%&*!<@>[]{}/&*~,.?+-=_";
    String stname, stmobile, stcity, stpassport, stdate, sttime, stcount, userId, stinterval;
    /**
     * "a" marks a photo not yet taken; onClick refuses to continue while either slot still holds
     * it.
     */
    String img1 = "a", img2 = "a";
    ArrayList<Date> eventlist;
    /**
     * Both photo views use CAMERA_REQUEST, and val tells onActivityResult which view the result
     * belongs to.
     */
    private static final int CAMERA_REQUEST = 10, GALLERY_REQUEST = 20;
    private FileOperations fileOperations;
    ProgressDialog pDialog;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String IV;
    JSONObject apointmentjson;
    JSONObject encjson;
    String decryptedData;
    MCrypt mCrypt;

    public BookAppointmentFragement() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // checkPermissionForApps runs here, but the only view work it starts comes from network
        // callbacks that run after this method returns, when all views are already bound.
        View view = inflater.inflate(R.layout.book_apontment,
                container, false);
        xyzUtils = new XYZUtils(getActivity());
        fileOperations = new FileOperations(getActivity());
        db = new DatabaseHandler(getActivity());
        checkPermissionForApps();

        appointment = (Button) view.findViewById(R.id.bookapt);
        gamsc = (ImageView) view.findViewById(R.id.gamsc);
        entry_point = (ImageView) view.findViewById(R.id.entrypermit);
        calendarView = (CustomCalendarView) view.findViewById(R.id.calendarView);
        cityspin = (MaterialSpinner) view.findViewById(R.id.city);
        gamsc.setOnClickListener(this);
        entry_point.setOnClickListener(this);
        // Days are laid out from Monday, and days from neighbouring months are hidden, so only the
        // shown month's days get decorators.
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);
        initview(view);

        // A selected day is ignored unless isPastDay says it lies inside the window; inside it, a
        // city must be chosen first, because GetHolidays needs stcity.
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                if (isPastDay(date)) {
                }
                if (!isPastDay(date)) {
                    // Relies on the spinner still showing the placeholder text "Select City" when
                    // no city has been picked.
                    if (cityspin.getSelectedItem().toString().equals("Select City")) {
                        cityspin.setError("please select city");
                    } else {
                        // Stored as yyyy-MM-dd, the form GetHolidays sends and later writes into
                        // the date field.
                        selectdate = df.format(date);
                        showChangeLangDialog();
                    }
                }
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });
        // Fills the city spinner, either at once from the cached file or later when the network
        // reply arrives.
        checkForcityFile();

        // The decorator marks every day outside the window; the calendar is refreshed again so the
        // marks show, and CountHoliday repeats these steps once the holiday count is known.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);

        // On every city choice, the city's id is looked up by its displayed name, and the holiday
        // count for that id is then fetched.
        cityspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor cursor = db.getcity(cityspin.getSelectedItem().toString());
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Walks all matching rows, so when the same name is stored more than once the
                    // id of the last row wins.
                    for (int j = 0; j < cursor.getCount(); j++) {
                        stcity = cursor.getString(0);
                        cursor.moveToNext();
                    }
                    Log.e("user", "nn" + stcity);
                    cursor.close();
                }
                CountHoliday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }
    /**
     * Binds the form fields, attaches the shared text watcher and the character filter, and caps
     * mobile at 10 and passport at 9 characters, which is the length regexp1 allows.
     */
    private void initview(View view) {
        edname = (EditText) view.findViewById(R.id.input_username);
        edmobile = (EditText) view.findViewById(R.id.mobile);
        edpassport = (EditText) view.findViewById(R.id.passport);
        eddate = (EditText) view.findViewById(R.id.date);
        edtime = (EditText) view.findViewById(R.id.time);
        input_date = (TextInputLayout) view.findViewById(R.id.input_date);
        input_time = (TextInputLayout) view.findViewById(R.id.input_time);
        edname.addTextChangedListener(this);
        edmobile.addTextChangedListener(this);
        edpassport.addTextChangedListener(this);
        eddate.addTextChangedListener(this);
        appointment.setOnClickListener(this);
        // The date field cannot be typed into; only GetHolidays writes it, so a date passes
        // validation only after a server check.
        eddate.setEnabled(false);
        edname.setFilters(new InputFilter[]{filter});
        edmobile.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        edpassport.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
        eddate.setFilters(new InputFilter[]{filter});
    }

    /**
     * Uses the cached city JSON when the file exists, and otherwise fetches it; GetOperator writes
     * that file, so later visits skip the network.
     */
    private void checkForcityFile() {
        citylist = new ArrayList<>();
        iscity = db.CheckIsOperatorAlreadyInDBorNotSetting();
        if (fileOperations.checkFileIsExits("search_all_state_file")) {
            String data = fileOperations.readFileToData("search_all_state_file");
            parseoperatorjson(data);
        } else {
            GetOperator();
        }
    }

    /**
     * Photo views open the camera after choosing the target slot. The book button runs checks in a
     * fixed order, and the first failure shows its error and stops.
     */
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
        if (v == appointment) {
            // Checks run as: name, mobile, passport, city, date, then the two photos.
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
                Toast.makeText(getActivity(), getResources().getString(R.string.valid_gamca), Toast.LENGTH_LONG).show();
            } else if (img2.equals("a")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.valid_entry), Toast.LENGTH_LONG).show();
            } else {
                stname = edname.getText().toString();
                stmobile = edmobile.getText().toString();
                stpassport = edpassport.getText().toString();
                stdate = eddate.getText().toString();
                // The IMEI is read again here so it is current at submit time.
                imei = xyzUtils.getIMEI(getActivity());
                Log.e("imei", "null" + imei);

                // Any token read from the database is replaced two lines later, so device_id
                // always ends as the current Firebase token.
                Cursor cursor = db.getGcm();
                if (cursor != null) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        device_id = cursor.getString(0);
                        cursor.moveToNext();
                    }
                    Log.e("user", "nn" + device_id);
                    cursor.close();
                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);

                // The booking is not sent from here; all values, including stcity, sttime and
                // userId from earlier callbacks, travel on to ChooseCategory.
                Intent intent = new Intent(getActivity(), ChooseCategory.class);
                intent.putExtra("entryPermitImage", img1);
                intent.putExtra("gamcaMedicalImage", img2);
                intent.putExtra("police", "a");
                intent.putExtra("name", stname);
                intent.putExtra("mobile", stmobile);
                intent.putExtra("passport", stpassport);
                intent.putExtra("bookingDate", stdate);
                intent.putExtra("cityId", stcity);
                intent.putExtra("bookingTime", sttime);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends both photo files and the form fields as one multipart request together with userId;
     * when the reply has status "true", opens Confirmation with the date, name and passport.
     */
    private void book_apointment() {

        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(getActivity());
            Log.e("useridd", "f" + userId + " city" + sttime);
            AndroidNetworking.upload("https://booking-api.example/api/appointment/create")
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
                            // Only logs progress; the progress dialog shows no numbers.
                            Log.e("upload", "v" + bytesUploaded);
                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                String status = response.getString("status");
                                // The status is compared as text, so only the exact string "true"
                                // counts as success.
                                if (status.equals("true")) {
                                    pDialog.hide();
                                    String data = response.getString("message");
                                    Intent intent = new Intent(getActivity(), Confirmation.class);
                                    intent.putExtra("date", stdate);
                                    intent.putExtra("name", stname);
                                    intent.putExtra("passport", stpassport);
                                    startActivity(intent);
                                } else {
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
            // Reached when offline: the dialog is hidden without this call having created one.
            pDialog.hide();
            showToast("No internet connection");
        }
    }


    // A day is bookable from tomorrow (moved past a weekend) up to 16 days plus the holiday count later.
    private boolean isPastDay(Date date) {
        // Starts from tomorrow at the current time of day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        Date today = c.getTime();
        String dateToStr;
        Date daydte = null;
        String goal;
        // Formatting to day-month-year text and parsing it back keeps only the calendar day, which
        // drops the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        dateToStr = formatter.format(today);
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            daydte = inFormat.parse(dateToStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The window starts tomorrow at midnight.
        c.setTime(daydte);
        today = daydte;
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        goal = outFormat.format(daydte);
        // A weekend start moves to Monday: from Saturday two days are added, and from Sunday one
        // day.
        if (goal.equals("Saturday") || goal.equals("Sunday")) {
            c.add(Calendar.DATE, goal.equals("Sunday") ? 1 : 2);
            today = c.getTime();
        }

        // The start day itself is bookable, because a day at the same midnight is not before it.
        boolean beforeWindow = date.before(today);
        // The end is counted from the start after any weekend shift. For example, if tomorrow is
        // Saturday and countholiday is 2, the start is Monday and the end is 18 days after that
        // Monday; later days are outside the window.
        int total = countholiday + 16;
        c.add(Calendar.DATE, total);
        Date nextMonth = c.getTime();
        boolean afterWindow = date.after(nextMonth);
        return beforeWindow || afterWindow;
    }

    /**
     * The capture intent sets no output file, so the camera returns only a small bitmap in the
     * "data" extra, and onActivityResult saves that bitmap itself.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Fetches all cities; on status "true" the "data" text is written to the cache file that
     * checkForcityFile looks for, and then parsed like cached data.
     */
    private void GetOperator() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(getActivity());
            AndroidNetworking.get("https://booking-api.example/api/city/get-all")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", "ni" + response.toString());
                            try {
                                String status = response.getString("status");
                                if (status.equals("true")) {
                                    pDialog.hide();
                                    String data = response.getString("data");
                                    // Written before parsing, so the cache keeps the text even
                                    // when it later fails to parse.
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

    /**
     * Expects a JSON array of objects with "name" and "id". Names go to the spinner list and
     * id/name rows go to the database only when iscity was false. A parse error stops the loop
     * before setadapter, leaving the spinner unchanged.
     */
    private void parseoperatorjson(String decryptedData) {
        try {
            JSONArray jsonArray = new JSONArray(decryptedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String idd = jsonObject.getString("id");
                citylist.add(name);
                if (!iscity)
                    db.addcityList(idd, name);
            }
            setadapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the spinner to the current contents of citylist using the stock platform item
     * layouts.
     */
    private void setadapter() {
        cityadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, citylist);
        cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityspin.setAdapter(cityadapter);
    }

    /**
     * Handles only camera results that carry extras; resultCode is not checked, so any result with
     * a "data" bitmap is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
            // The thumbnail is first stored in the media store, and its file path is then read
            // back, because upload needs a File.
            Uri tempUri = getImageUri(getActivity(), photo);
            // CALL THIS METHOD TO GET THE ACTUAL PATH
            File finalFile = new File(getRealPathFromURI(tempUri));
            Log.e("filepath", "ff" + finalFile);
            // Whichever slot val names gets the path, the file and the preview, and the other slot
            // is left as it was.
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
        }
    }

    /**
     * insertImage adds the bitmap as a new media-store image titled "Title" and returns its
     * content URI as text, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row that the content URI returns, which holds the image's
     * file path on disk.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Needs camera, storage and phone-state permissions. If any is missing, all four are requested
     * and onRequestPermissionsResult continues; otherwise the device is registered here.
     */
    private void checkPermissionForApps() {
        int result2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_GRANTED || result1 != PackageManager.PERMISSION_GRANTED|| result2 != PackageManager.PERMISSION_GRANTED|| result3 != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
        } else {
            // In both branches registerdevice gets the current Firebase token; only the branch
            // with no stored row saves it with addUrlList first.
            isdata = db.CheckIsGCMAlreadyInHometable();
            // The IMEI is read here so registerdevice can send it alongside the token.
            imei = xyzUtils.getIMEI(getActivity());
            if(isdata){

                Cursor cursor = db.getGcm();
                if (cursor != null) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        device_id = cursor.getString(0);
                        cursor.moveToNext();
                    }
                    Log.e("user", "nn" + device_id);
                    cursor.close();
                }
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);
                registerdevice(device_id);
            }else {
                device_id = FirebaseIDService.refreshedToken;
                device_id = FirebaseInstanceId.getInstance().getToken();
                Log.d("Token", "Refreshed token: " + device_id);
                db.addUrlList(device_id);
                registerdevice(device_id);
            }
        }
    }

    /**
     * Only the first result, CAMERA in the requested order, decides: if it is granted, the same
     * registration as in checkPermissionForApps runs, and if it is denied, the host activity is
     * finished.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isdata = db.CheckIsGCMAlreadyInHometable();
                imei = xyzUtils.getIMEI(getActivity());
                if(isdata){

                    Cursor cursor = db.getGcm();
                    if (cursor != null) {
                        cursor.moveToFirst();
                        for (int i = 0; i < cursor.getCount(); i++) {
                            device_id = cursor.getString(0);
                            cursor.moveToNext();
                        }
                        Log.e("user", "nn" + device_id);
                        cursor.close();
                    }
                    device_id = FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + device_id);
                    registerdevice(device_id);
                }else {
                    device_id = FirebaseIDService.refreshedToken;
                    device_id = FirebaseInstanceId.getInstance().getToken();
                    Log.d("Token", "Refreshed token: " + device_id);
                    db.addUrlList(device_id);
                    registerdevice(device_id);
                }

            } else {
                getActivity().finish();
            }
        } else {
            // Any other request code only shows a short message.
            Toast.makeText(getActivity(), "something happen wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * String.matches needs the whole text to match: regexp1 is one letter plus eight digits (nine
     * characters) and regexp2 is one letter plus seven digits.
     */
    String regexp1 = "[a-zA-Z]{1}[0-9]{8}";
    String regexp2 = "[a-zA-Z]{1}[0-9]{7}";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by four fields, so every change rechecks all of them and clears each field's error
     * once it holds non-blank text, whichever field was edited.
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
     * The inserted text is replaced with nothing when its whole text occurs in blockCharacterSet,
     * and null keeps it. Typing "#" is dropped, typing "a" is kept, and pasting "a#" is kept
     * because "a#" is not part of the set. Deletions pass an empty source, and dropping that
     * changes nothing.
     */
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source)))
                return "";
            return null;
        }
    };

    /**
     * Posts the token with the IMEI; on status "true" the returned "data" array is parsed for
     * userId, which onClick and book_apointment later send. Network errors are only logged.
     */
    private void registerdevice(String refreshedToken) {

        if (isInternetOn()) {
            Log.e("token", "n" + refreshedToken);
            AndroidNetworking.post("https://booking-api.example/api/device/add-update")
                    .addBodyParameter("fcmId", refreshedToken)
                    .addBodyParameter("imei", imei)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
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
     * Posts the chosen date, city id, slot text and 1-based slot number. On status "true" the
     * server message is shown and the date is cleared, so onClick blocks booking. Otherwise the
     * date and time fields are filled and shown.
     */
    private void GetHolidays(String format, String interval) {
        Log.d("cityid", "" + interval);
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(getActivity());
            AndroidNetworking.post("https://booking-api.example/api/day-status/by-date-and-city")
                    .addBodyParameter("date", format)
                    .addBodyParameter("cityId", stcity)
                    .addBodyParameter("time", sttime)
                    .addBodyParameter("interval", interval)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                String status = response.getString("status");
                                // The message is read before the status is checked, so a reply
                                // missing "message" fails both branches.
                                String data = response.getString("message");
                                if (status.equals("true")) {
                                    pDialog.dismiss();
                                    showToast(data);
                                    input_date.setVisibility(View.VISIBLE);
                                    eddate.setText("");
                                    input_time.setVisibility(View.GONE);
                                } else {
                                    pDialog.dismiss();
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
                            pDialog.dismiss();
                            Log.d("error", "" + error.getErrorDetail());
                            showToast("Something happen wrong");
                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }

    /**
     * Keeps the userId of the last array element, then also rebinds the city spinner from
     * citylist.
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
         * Offers twelve half-hour slots from 09:00 am to 03:00 pm. Done stores the slot text in
         * sttime and its 1-based position in stinterval; for example the third slot "10:00 am
         * -10:30 am" gives "3". GetHolidays then runs for selectdate.
         */
        public void showChangeLangDialog() {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.selecttime, null);
            dialogBuilder.setView(dialogView);

            String[] country = {"09:00 am - 09:30 am", "09:30 am -10:00 am", "10:00 am -10:30 am", "10:30 am -11:00 am", "11:00 am -11:30 am", "11:30 am -12:00 pm", "12:00 pm -12:30 pm", "12:30 pm -01:00 pm", "01:00 pm -01:30 pm", "01:30 pm -02:00 pm", "02:00 pm -02:30 pm", "02:30 pm -03:00 pm"};
            final MaterialSpinner spin = (MaterialSpinner) dialogView.findViewById(R.id.time);
            ArrayAdapter aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, country);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin.setAdapter(aa);

            dialogBuilder.setTitle(getResources().getString(R.string.Confirmation));
            // Not cancelable by back or outside touch; Cancel closes it and leaves the earlier
            // sttime and stinterval as they were.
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
     * Posts the current city id. On status "true" the "message" text becomes countholiday, and the
     * decorators are rebuilt so every day is checked again against the widened window; for example
     * "3" makes the window 19 days.
     */
    private void CountHoliday() {
        if (isInternetOn()) {
            Log.e("cityiddddd","ni"+stcity);
            AndroidNetworking.post("https://booking-api.example/api/holiday/in-next-interval")
                    .addBodyParameter("cityId", stcity)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", "ni" + response.toString());
                            try {
                                String status = response.getString("status");
                                if (status.equals("true")) {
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
                        public void onError(ANError error) {
                            Log.d("error", "" + error.getErrorDetail());
                        }
                    });
        } else {
            showToast("No internet connection");
        }

    }

    /**
     * Applied to every day on each refresh: days outside the isPastDay window lose click and focus
     * and get the disabled background, and all others get the normal one.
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
}
