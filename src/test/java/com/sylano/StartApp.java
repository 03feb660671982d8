package com.sylano;

import static com.sylano.Harness.*;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches a launcher screen under Robolectric, against the stand-in
 * server, and prints what it shows. Dashboard by default, MainActivity with -Dscreen=MainActivity.
 * The test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        device();
        Class<? extends Activity> type = "MainActivity".equals(System.getProperty("screen")) ? MainActivity.class : Dashboard.class;
        Activity screen = Harness.start(type);
        settle();
        String title = text(screen, R.id.toolbar_title);
        System.out.println("=== " + type.getSimpleName() + ": " + (title.isEmpty() ? screen.getTitle() : title));
        print(screen.findViewById(android.R.id.content));
        System.out.println(dialog() != null && dialog().isShowing() ? "(update prompt shown)" : "(app version is current)");
    }

    /** Each row or tile that can be tapped, with its label; the closed drawer is left out. */
    static void print(View view) {
        if (view instanceof NavigationView) {
            return;
        }
        if (view.isClickable() && view instanceof ViewGroup && view.getId() != View.NO_ID) {
            View label = ((ViewGroup) view).getChildAt(0);
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "] "
                    + (label instanceof TextView ? text(label) : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
