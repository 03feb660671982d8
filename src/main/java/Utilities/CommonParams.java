/*
 * Holds the app's shared constants (server endpoint URLs, user-facing messages and preference
 * keys) and two ways to show a blocking progress dialog. createProgressDialog returns its own
 * dialog to the caller. showProgressDialog and hideProgressDialog instead share one static dialog,
 * so a hide only reaches the dialog from the most recent show.
 */
package Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.sylano.R;

public class CommonParams {
    public static final String key_value="YOUR_KEY_VALUE";
    public static final int value_bytes=16;

    /**
     * Shared by showProgressDialog and hideProgressDialog. showProgressDialog must run before
     * hideProgressDialog, which dereferences this field without a null check.
     */
    private static ProgressDialog pDialog;
    /**
     * Most endpoint URLs below are built as BASE plus a path, so BASE must keep its trailing
     * slash. For example, BASE + "feedback/add" gives ".../api/feedback/add".
     */
    public static final String BASE = "https://portal.example/section/uae/consular/api/";
    public static final String GCM_ID = "gcm_id";
    public static final String FCM="https://portal.example/section/uae/consular/";
    public static final String URL_feedabck=BASE+"feedback/add";
    public static final String URL_Holiday=BASE+"day-status/by-date-and-city";
    public static final String URL_Count_Holiday=BASE+"holiday/in-next-interval";
    public static final String URL_cancelappointmnet=BASE+"appointment/cancel";
    public static final String URL_reshedule_Apointmnet=BASE+"appointment/reschedule";
    public static final String URL_book_apointment=BASE+"appointment/create";
    public static final String URL_viewApointment=BASE+"appointment/find";
    public static final String URL_GetCity=BASE+"city/get-all";
    public static final String URL_GetTimeSloat=BASE+"time-slot/get";
    public static final String URL_GetPCCTimeSloat=BASE+"time-slot/pcc";
    public static final String URL_registerdevice=BASE+"device/add-update";
    /**
     * These three URLs are written out in full and do not use BASE, so changing BASE does not move
     * them.
     */
    public static final String URL_complaint="https://www.portal.example/section/uae/consular/api/complaint-and-suggestion/add";
    public static final String URL_VisaTrack="https://www.portal.example/visa/api/v1/visa/search";
    public static final String URL_UpdateVersin="https://www.portal.example/section/uae/consular/api/app-version/android";

    public static final String UNABLE_REACH_SERVER = "Unable to reach Server";
    public static final String SOMETHING_HAPPEN_WRONG = "Something happen wrong";

    public static final String NO_IMAGE_FOUND = "No image found";
    public static final String SELECT_STATE = "Please Select State";
    public static final String SELECT_CITY = "Place Select City";
    public static final String PLEASE_GPS_ENABLE = "Please enable gps";
    public static final String SEARCH_ALL_STATE_FILE= "search_all_state_file";
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        // The dialog is shown before setContentView, so the custom progress layout replaces the
        // content ProgressDialog builds when it is shown. A BadTokenException (the context's
        // window is gone) is only logged, and the dialog is still set up and returned.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        dialog.setCancelable(false);
        // A transparent window background leaves only the custom layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);

        return dialog;
    }

    public static void showProgressDialog(Context context) {
        // Each call replaces the shared field. A dialog from an earlier call is no longer
        // referenced, so hideProgressDialog cannot reach it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }
    public static void hideProgressDialog() {
        // hide() only makes the dialog invisible and does not dismiss it.
        if (pDialog.isShowing())
            pDialog.hide();
    }


    public static final String NO_INTERNET_CONNECTION = "No internet connection";

}
