package com.sylano;

import static com.sylano.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: its rows, general information, feedback ratings, contact and map. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        device();
    }

    static String opened() {
        return started().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = start(MainActivity.class);
        int[] rows = {R.id.rl_general, R.id.rl_bookappontment, R.id.rl_viewapointment, R.id.rl_gallery, R.id.rl_feedback,
                R.id.rl_contact, R.id.rl_setting};
        Class<?>[] screens = {GenearlInfo.class, Book_Apointment.class, View_Apointment.class, AllImages.class, Feedback.class,
                Contact_Us.class, Setting.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), opened());
        }
    }

    @Test
    public void versionCheckPromptsForAnOldVersion() {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.sylano");
        info.versionName = "0.8";
        start(MainActivity.class);
        await(() -> dialog() != null);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertEquals("Press back again to exit", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void generalInformationPagesShowTheirLocalPage() {
        GenearlInfo info = start(GenearlInfo.class);
        int[] rows = {R.id.rl_empvisa, R.id.rl_attention, R.id.rl_losspasport, R.id.rl_police, R.id.rl_national_service,
                R.id.rl_official_passport, R.id.rl_tourist};
        String[] pages = {"employment_visa", "attestation", "loss_passport", "police_clearance", "uae_national_services",
                "official_passport", "tourist"};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            android.content.Intent intent = started();
            Activity page = start(classOf(intent.getComponent().getClassName()), intent);
            WebView web = (WebView) page.findViewById(R.id.employment);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(String name) {
        try {
            return (Class<Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedbackLabelsTheRatingsAndIsSent() {
        Feedback feedback = start(Feedback.class);
        RatingBar useful = (RatingBar) feedback.findViewById(R.id.appusefullrating);
        RatingBar easy = (RatingBar) feedback.findViewById(R.id.easyacessrating);
        RatingBar info = (RatingBar) feedback.findViewById(R.id.inforating);
        click(feedback, R.id.feedback);
        assertEquals("please ", toast());
        useful.setRating(1.5f);
        assertEquals("Below Average", text(feedback, R.id.appusefulreview));
        useful.setRating(4.5f);
        assertEquals("Very Good", text(feedback, R.id.appusefulreview));
        easy.setRating(2f);
        assertEquals("Average", text(feedback, R.id.easyacessreview));
        click(feedback, R.id.feedback);
        assertEquals("please Choose rating For All", toast());
        info.setRating(5f);
        assertEquals("Excellent", text(feedback, R.id.inforeview));
        click(feedback, R.id.feedback);
        await(feedback::isFinishing);
        assertEquals("Thank you for your feedback", toast());
    }

    @Test
    public void contactOfficesOpenTheirPlaceOnTheMap() {
        Contact_Us contact = start(Contact_Us.class);
        click(contact, R.id.keralacall);
        MapActivity map = start(MapActivity.class, started());
        assertTrue(text(map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).startsWith("UAE Embassy Kerala (8.476496"));
        click(contact, R.id.delhi);
        map = start(MapActivity.class, started());
        assertTrue(text(map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).startsWith("UAE Embassy Delhi (28.514233"));
    }
}
