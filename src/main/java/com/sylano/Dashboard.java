/*
 * Builds the app's main screen. On creation it reads a saved language from the local database, and
 * for the two known values it resets the default locale and inflates the layout again. It then
 * binds the bottom tiles and drawer rows to one shared click handler, puts the home fragment in
 * the container, and reads or fetches the push token. Clicks swap fragments, start other screens
 * or open dialogs. The phone-help dialog waits on the call permission, which is requested here and
 * answered in the permission callback. A version check posts the installed version name and may
 * show an update prompt.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import Utils.DatabaseHandler;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sylano.AllFragement.CourierService_Fragement;
import com.sylano.AllFragement.HappinessFragement;
import com.sylano.AllFragement.HomeFragement;

import fcm.FirebaseIDService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends BaseAppCompactActivity implements View.OnClickListener {


    /**
     * Bottom-bar tiles and drawer rows. onClick tells them apart by reference, so each one must be
     * looked up and given this activity as its listener before it can react.
     */
    LinearLayout d_home, d_gallery, d_location, d_complaint, d_fasttrack, d_normal,
            d_viewappointment, view_appointment, gallery, feedback, visastatustracking, contactus, home, courierserice,
            d_ivr, d_email, d_survey, dVisa_Track, dcourierservice;

    private Toolbar toolbar;
    int val = 0, call_val = 0;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Static, so it always holds the toolbar title of the most recently created Dashboard
     * instance.
     */
    public static TextView title;
    String device_id;
    DatabaseHandler db;
    /**
     * Both flags are read once from the database in onCreate. isdata must be set before init(),
     * which uses it to choose between the stored token and a freshly fetched one.
     */
    boolean isdata, islanguage;
    String language;
    String version;
    Locale mLocal = null;

    /**
     * Code passed to requestPermissions. onRequestPermissionsResult only acts when the returned
     * code matches it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // The handler is built first because both flag checks and later reads in init() go through
        // it.
        db = new DatabaseHandler(this);
        isdata = db.CheckIsGCMAlreadyInHometable();
        islanguage = db.CheckIsLanguageAlreadyInHometable();
        if (islanguage) {
            // The loop keeps overwriting language, so it ends with the first column of the last
            // row. For example, rows "english" then "hindi" leave "hindi".
            Cursor cursor1 = db.getlanguage();
            if (cursor1 != null) {
                cursor1.moveToFirst();
                for (int i = 0; i < cursor1.getCount(); i++) {
                    language = cursor1.getString(0);
                    cursor1.moveToNext();
                }
                Log.e("user", "nn" + language);
                cursor1.close(); //close cursor
            }
            // The layout was first inflated under the old locale. After updateConfiguration,
            // setContentView runs again so the views pick up resources for the new language. Any
            // other stored value keeps the device locale.
            if (language.equals("hindi")) {
                mLocal = new Locale("hi");
                String languageToLoad = "hi";
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                setContentView(R.layout.dashboard);
            }
            if (language.equals("english")) {
                mLocal = new Locale("en");
                String languageToLoad = "en";
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                setContentView(R.layout.dashboard);
            }
        }
        // Order matters. initDrawerLayout needs the toolbar set by initToolbar, and initHeader
        // needs navigationView set by initNavigationDrawer. All of them run after the final
        // setContentView, so the lookups find views in the layout actually shown.
        init();
        initToolbar();
        initNavigationDrawer();
        initDrawerLayout();
        initHeader();
        try {
            // The installed version name feeds UpdateVersin. If the package lookup throws, the
            // trace is printed and the version check is skipped for this launch.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            Log.e("versionname", "n" + version);
            UpdateVersin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void init() {
        view_appointment = (LinearLayout) findViewById(R.id.viewappointmnet_ll);
        gallery = (LinearLayout) findViewById(R.id.gallery_ll);
        courierserice = (LinearLayout) findViewById(R.id.courierservice_ll);
        feedback = (LinearLayout) findViewById(R.id.feedback_ll);
        contactus = (LinearLayout) findViewById(R.id.contactus_ll);
        home = (LinearLayout) findViewById(R.id.home_ll);
        // The home fragment is the starting content of the container. onBackPressed treats it as
        // the point where back means leaving the app.
        addFragment(Dashboard.this, new HomeFragement(), HomeFragement.class.getSimpleName(), true);
        view_appointment.setOnClickListener(this);
        gallery.setOnClickListener(this);
        feedback.setOnClickListener(this);
        contactus.setOnClickListener(this);
        home.setOnClickListener(this);
        courierserice.setOnClickListener(this);

        visastatustracking = (LinearLayout) findViewById(R.id.visatracking_ll);
        visastatustracking.setOnClickListener(this);
        // With a stored token, the last row's first column becomes device_id. Without one, the
        // token is taken from the Firebase instance and saved through addUrlList, so the next
        // launch takes the stored branch.
        if((isdata)){

            Cursor cursor1 = db.getGcm();
            if (cursor1 != null) {
                cursor1.moveToFirst();
                for (int i = 0; i < cursor1.getCount(); i++) {
                    device_id = cursor1.getString(0);
                    cursor1.moveToNext();
                }
                Log.e("user", "nn" + device_id);
                cursor1.close(); //close cursor
            }

            Log.d("elseToken", "Refreshed token: " + device_id);
        }else{
            device_id = FirebaseIDService.refreshedToken;
            device_id = FirebaseInstanceId.getInstance().getToken();
            Log.d("Token"  , "Refreshed token: " + device_id);
            db.addUrlList(device_id);

        }
    }

    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_common);

        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar's own title display is turned off below, so this custom TextView is the only
        // visible title.
        title.setText(getResources().getString(R.string.app_name));

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    private void initNavigationDrawer() {

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // The drawer rows are looked up under the navigation view, not the whole activity. Ids
        // shared with the main layout therefore resolve to the drawer's copy.
        d_home = (LinearLayout) navigationView.findViewById(R.id.home);
        d_gallery = (LinearLayout) navigationView.findViewById(R.id.gallery);
        d_survey = (LinearLayout) navigationView.findViewById(R.id.survey);
        d_ivr = (LinearLayout) navigationView.findViewById(R.id.ivr);
        d_email = (LinearLayout) navigationView.findViewById(R.id.email);

        d_complaint = (LinearLayout) navigationView.findViewById(R.id.comlaintandsuggestion);
        d_fasttrack = (LinearLayout) navigationView.findViewById(R.id.fasttrack);
        d_normal = (LinearLayout) navigationView.findViewById(R.id.normalservice);
        d_viewappointment = (LinearLayout) navigationView.findViewById(R.id.viewappointment);
        d_location = (LinearLayout) navigationView.findViewById(R.id.location);
        dVisa_Track = (LinearLayout) navigationView.findViewById(R.id.visatracking);
        dcourierservice = (LinearLayout) navigationView.findViewById(R.id.courierservice_ll);

        d_home.setOnClickListener(this);
        d_gallery.setOnClickListener(this);
        d_survey.setOnClickListener(this);
        d_ivr.setOnClickListener(this);
        d_email.setOnClickListener(this);

        d_complaint.setOnClickListener(this);
        d_fasttrack.setOnClickListener(this);
        d_normal.setOnClickListener(this);
        d_viewappointment.setOnClickListener(this);
        d_location.setOnClickListener(this);
        dVisa_Track.setOnClickListener(this);
        dcourierservice.setOnClickListener(this);
    }

    private void initDrawerLayout() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(

                this,
                drawerLayout,
                toolbar,
                R.string.openDrawer,
                R.string.closeDrawer);

        // The default hamburger indicator is disabled so that the custom ic_menu drawable shows
        // instead. Taps on it reach only the listener set below.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, getApplicationContext().getTheme());

        actionBarDrawerToggle.setHomeAsUpIndicator(drawable);

        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer is toggled by hand from the start edge. If it is visible it closes;
                // otherwise it opens.
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {

                    drawerLayout.closeDrawer(GravityCompat.START);

                } else {

                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    private void initHeader() {

        navigationView.getHeaderView(0);

    }

    @Override
    public void onClick(View view) {


        // Each check is a separate if with no else. A click runs every branch whose field is the
        // same object as the clicked view, normally one. Drawer rows close the drawer after
        // acting. The ivr and email rows leave it open because they only show dialogs.
        if (view == view_appointment) {
            sendToNextActivity(View_Apointment.class);
        }
        if (view == gallery) {
            sendToNextActivity(AllImages.class);
        }
        if (view == feedback) {

            // The feedback tile opens the connect popup. Its four options then route to survey,
            // complaint, phone help or email.
            showChangeLangDialog(R.style.DialogAnimation_2);
        }
        if (view == contactus) {
            sendToNextActivity(Contact_Us.class);
        }
        if (view == home) {
            replaceFragment(Dashboard.this, new HomeFragement(), HomeFragement.class.getSimpleName(), true);

        }
        if (view == courierserice) {

            replaceFragment(Dashboard.this, new CourierService_Fragement(), CourierService_Fragement.class.getSimpleName(), true);
        }

        if (view == dcourierservice) {

            replaceFragment(Dashboard.this, new CourierService_Fragement(), CourierService_Fragement.class.getSimpleName(), true);
            drawerLayout.closeDrawers();
        }
        if (view == d_home) {
            replaceFragment(Dashboard.this, new HomeFragement(), HomeFragement.class.getSimpleName(), true);

            drawerLayout.closeDrawers();
        }
        if (view == d_survey) {
            // The happiness fragment is tagged with the literal "happiness", while the home and
            // courier fragments use their class simple names.
            replaceFragment(Dashboard.this, new HappinessFragement(), "happiness", true);

            drawerLayout.closeDrawers();
        }
        if (view == d_gallery) {
            sendToNextActivity(AllImages.class);
            drawerLayout.closeDrawers();
        }
        if (view == d_location) {
            sendToNextActivity(Contact_Us.class);
            drawerLayout.closeDrawers();
        }

        if (view == d_viewappointment) {
            sendToNextActivity(View_Apointment.class);
            drawerLayout.closeDrawers();
        }
        if (view == d_complaint) {
            sendToNextActivity(ComplaintSuggestion.class);
            drawerLayout.closeDrawers();
        }
        if (view == d_fasttrack) {
            sendToNextActivity(FastTrackAppointment.class);
            drawerLayout.closeDrawers();
        }
        if (view == d_normal) {

            sendToNextActivity(Book_Apointment.class);
            drawerLayout.closeDrawers();
        }
        if (view == d_ivr) {

            // The phone-help popup is not shown directly. It goes through the permission check,
            // which may defer it until the user answers the request.
            checkPermissionForApps();
        }

        if (view == d_email) {

            emailPopup(R.style.DialogTheme);
        }
        if (view == dVisa_Track) {
            sendToNextActivity(VisaStatusTracking.class);
            drawerLayout.closeDrawers();
        }

        if (view == visastatustracking) {
            sendToNextActivity(VisaStatusTracking.class);
            drawerLayout.closeDrawers();
        }

    }

    private void checkPermissionForApps() {
        // If CALL_PHONE is denied, a request is made and the popup waits for
        // onRequestPermissionsResult. Otherwise the popup opens at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_DENIED) {
            // request the CALL_PHONE permission
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE
                    }, PERMISSION_REQUEST_CODE);
        } else
            IvrPopup(R.style.DialogTheme);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A hosted fragment's request carries its index above the low 16 bits; super has
        // answered it.
        if ((requestCode >> 16) != 0) {
            return;
        }

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only an actual grant in the first result shows the popup. An empty array, which
                // happens when the request is interrupted, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again before the popup is opened, as a second
                    // guard on top of the result array.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)

                        IvrPopup(R.style.DialogTheme);

                } else {
                    // Denying the phone permission only skips the popup; the dashboard stays.
                }
                break;
            default:
                // Any other request code in the low 16 bits gets a generic toast.
                Toast.makeText(this, "something happen wrong", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // The fragment currently in layout_container decides what back does. On the home fragment
        // it starts the double-press exit; on any other fragment back keeps the default behaviour.
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.layout_container);

        if (visibleFragment instanceof HomeFragement) {
            callFinishApp();
        } else {
            Log.e("else", "else");
            super.onBackPressed();
        }
    }

    /**
     * Set on the first back press on the home fragment and cleared 2000 ms later, so only a second
     * press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    private void callFinishApp() {

        if (doubleBackToExitPressedOnce) {
            // A second press in the window closes every activity in this task through
            // finishAffinity. It leaves with no enter animation and the slide-out-bottom exit
            // animation.
            super.onBackPressed();
            ActivityCompat.finishAffinity(this);
            overridePendingTransition(0, R.anim.slide_out_bottom);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        showToast(getResources().getString(R.string.back_text));

        // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms show the
        // toast twice, because the flag was reset at 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }

    /**
     * Despite its name, this shows the connect popup inflated from connect_popup, with the given
     * window animation and a white background.
     */
    public void showChangeLangDialog(int animationSource) {


        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dashboard.this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.connect_popup, null);
        dialogBuilder.setView(dialogView);

        LinearLayout sur_ll = (LinearLayout) dialogView.findViewById(R.id.survey);
        LinearLayout complaint_ll = (LinearLayout) dialogView.findViewById(R.id.comlaintandsuggestion);
        LinearLayout ivr_ll = (LinearLayout) dialogView.findViewById(R.id.ivr);
        LinearLayout email_ll = (LinearLayout) dialogView.findViewById(R.id.email);

        final AlertDialog dialog = dialogBuilder.create();
        // The animation is set on the window attributes before show(), so it also applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();

        // Each option acts first and then dismisses the popup. Every option leads somewhere else,
        // so the popup never stays open behind the chosen screen.
        sur_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(Dashboard.this, new HappinessFragement(), "happiness", true);

                dialog.dismiss();
            }
        });
        complaint_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendToNextActivity(ComplaintSuggestion.class);
                dialog.dismiss();

            }
        });
        ivr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkPermissionForApps();

                dialog.dismiss();

            }
        });
        email_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailPopup(R.style.DialogTheme);
                dialog.dismiss();

            }
        });
    }

    public void IvrPopup(int animationSource) {


        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dashboard.this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.ivr, null);
        dialogBuilder.setView(dialogView);

        LinearLayout delhi = (LinearLayout) dialogView.findViewById(R.id.delhi);
        LinearLayout kerala = (LinearLayout) dialogView.findViewById(R.id.keralacall);
        // The Ok button only dismisses. The two rows below are found in dialogView before
        // create(), and their listeners close the same dialog after starting the dialer.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = animationSource;

        dialog.show();

        delhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:+91-11-5550 0100"));
                startActivity(callIntent);
                dialog.dismiss();
            }
        });
        kerala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:0471 555 0100"));
                startActivity(callIntent);
                dialog.dismiss();
            }
        });
    }

    public void emailPopup(int animationSource) {


        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dashboard.this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.email, null);
        dialogBuilder.setView(dialogView);

        // A static information dialog with only an Ok button to close it.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = animationSource;

        dialog.show();
    }

    private void UpdateVersin() {
        // The check runs only when isInternetOn reports a connection. Offline, a toast appears on
        // every creation of this screen.
        if (isInternetOn()) {
            AndroidNetworking.post("http://app.example/api/app-version/android")
                    .addBodyParameter("version", version)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            try {
                                // Any status string other than "true" opens the update prompt. For
                                // example, {"status":"false"} prompts. A response without a status
                                // key throws JSONException, which is only logged, so no prompt
                                // appears.
                                if (!response.getString("status").equals("true")) {
                                    confirmAlert();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network or server failures are only logged; the user sees nothing.
                            Log.d("error", "" + anError);

                        }
                    });
        } else {
            showToast("No internet connection");
        }
    }

    private void confirmAlert() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // The dialog cannot be cancelled and has only the Update button. It stays until the user
        // leaves through the store.
        builder.setMessage("There is newer version of this appliation available, click Update to upgrade now!")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final String appName = "com.sylano";
                        try {
                            // The store app's market scheme is tried first. If no activity handles
                            // it, ActivityNotFoundException falls back to the store's web page for
                            // the same package name.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setTitle("New version available");
        alert.show();
    }
}
