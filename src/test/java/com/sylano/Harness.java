package com.sylano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stacktips.view.DayView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import media.MediaStoreProvider;

/** Shared steps of the tests: the device's permissions, camera and media store, waiting for the server. */
final class Harness {
    private Harness() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions the user grants at the system prompt, and the media store the camera writes to. */
    static void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * A text toast as a device makes it for an app that targets 29 or lower: with its own view, a
     * message view inside. The host's toast has no view.
     */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            view.addView(message);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setText(text);
            return toast;
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as the server's answers arrive. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting; last toast: " + toast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Runs the main thread for a second, long enough for a request to this machine to be answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Whether a booking screen's device registration has answered; its answer rebuilds the city
     * spinner, so a city is chosen after it.
     */
    static boolean registered(Object screen) {
        try {
            java.lang.reflect.Field userId = screen.getClass().getDeclaredField("userId");
            userId.setAccessible(true);
            return userId.get(screen) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a progress dialog still blocks the screen. */
    static boolean busy() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Presses a button of the dialog shown last. */
    static void press(int which) {
        Dialog shown = dialog();
        Button button = shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(which)
                : ((android.app.AlertDialog) shown).getButton(which);
        button.performClick();
        idle();
    }

    /** The screen the app started last, or null. */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Answers the camera request the screen made last with a photo, as the camera app does. */
    static void photo(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        started();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The day cells of the calendar's month, with a date. */
    static List<DayView> days(Activity activity) {
        List<DayView> days = new ArrayList<>();
        collect(activity.findViewById(R.id.calendarView), days);
        return days;
    }

    private static void collect(View view, List<DayView> days) {
        if (view instanceof DayView && ((DayView) view).getDate() != null) {
            days.add((DayView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    /** Whether the stand-in server's seed keeps the office of city 1 open on that day. */
    static boolean open(Date date) {
        Properties seed = new Properties();
        try (FileReader in = new FileReader("stubs/server/seed.properties")) {
            seed.load(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return !seed.getProperty("closed.weekdays").contains(new SimpleDateFormat("EEEE", Locale.US).format(date).toUpperCase())
                && !seed.getProperty("holidays.1").contains(new SimpleDateFormat("MM-dd").format(date));
    }

    /** Taps the first clickable day that the test accepts, turning to the next month when needed. */
    static Date tapDay(Activity activity, Predicate<Date> wanted) {
        for (int month = 0; month < 3; month++) {
            for (DayView day : days(activity)) {
                if (day.isClickable() && wanted.test(day.getDate())) {
                    day.performClick();
                    idle();
                    return day.getDate();
                }
            }
            nextMonth(activity);
        }
        throw new AssertionError("no such day");
    }

    /** Turns the calendar to the next month with its ">" button. */
    static void nextMonth(Activity activity) {
        ViewGroup calendar = (ViewGroup) activity.findViewById(R.id.calendarView);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
    }
}
