/*
 * Drives the Dashboard activity under Robolectric, starting it fresh in each test with the shared
 * Harness steps and checking what its home tiles, bottom bar, popups and hosted fragments show or
 * start. Most checks tap a view in the fragment held by layout_container and let the main looper
 * run. They then read the toolbar title, the latest toast, the latest dialog or the next started
 * intent. Steps that wait on the server use await or settle, which keep idling the main thread
 * until the answer has been handled.
 */
package com.sylano;

import static com.sylano.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sylano.AllFragement.BookAppointmentFragement;
import com.sylano.AllFragement.CircleFragement;
import com.sylano.AllFragement.HappinessFragement;
import com.sylano.AllFragement.HomeFragement;
import com.sylano.AllFragement.UAEPackageDetail_Fragement;
import com.sylano.AllFragement.VisaFastTrackServiceFragement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import Utils.DatabaseHandler;

/** Dashboard: its home tiles, drawer, bottom bar and popups, and the fragments it hosts. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Assigned by each test from start and read by current, title and show; calling those helpers
     * before a test assigns it throws a NullPointerException.
     */
    Dashboard dashboard;

    @Before
    public void setUp() {
        // Runs before any activity is built, so permission checks made while Dashboard and its
        // fragments are set up already see the grants and the media store provider.
        device();
    }

    Fragment current() {
        // Returns whatever fragment replaceFragment last placed in the container; before any
        // fragment is attached this is null, and tap would then throw.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /** Taps a view of the fragment shown in the container. */
    void tap(int id) {
        // Looking the id up in the fragment's own view keeps the search to the shown screen; idle
        // then drains the main looper so the transaction, dialog or toast the click posted is in
        // place for the next assertion.
        current().getView().findViewById(id).performClick();
        idle();
    }

    String title() {
        return text(dashboard, R.id.toolbar_title);
    }

    /** The title and text of the info dialog a tap opened, closed with its Ok button. */
    static String info() {
        // Relies on the tap having just opened a dialog, because dialog returns the latest one
        // shown; pressing the positive button closes it so the next tap's dialog becomes the
        // latest. The result joins the two texts with ": ", matching the expected strings the
        // tests build from two resources.
        Dialog shown = dialog();
        String title = text(shown.findViewById(R.id.title));
        String body = text(shown.findViewById(R.id.description));
        press(DialogInterface.BUTTON_POSITIVE);
        return title + ": " + body;
    }

    static String string(int id) {
        // Reads resources through the application context, so expected texts follow the same
        // locale resources the views use.
        return app().getString(id);
    }

    static void show(Dashboard dashboard, Fragment fragment) {
        // Places a fragment that no tile reaches with the same replaceFragment call the screens
        // use; idle runs the transaction so current returns the new fragment straight after.
        dashboard.replaceFragment(dashboard, fragment, null, true);
        idle();
    }

    @Test
    public void startShowsHomeAndKeepsThePushToken() {
        dashboard = start(Dashboard.class);
        assertTrue(current() instanceof HomeFragement);
        assertEquals("UAE Consular Services", title());
        // moveToLast reads the newest stored push token, so rows kept from earlier runs of the
        // activity do not affect the check.
        Cursor token = new DatabaseHandler(dashboard).getGcm();
        assertTrue(token.moveToLast());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.getString(0));
    }

    @Test
    public void versionCheckPromptsOnlyWhenTheServerHasANewerVersion() {
        // Lowering the installed versionName to "0.9" in the package manager shadow makes the
        // server's version the newer one, so Dashboard shows its update prompt.
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.sylano");
        info.versionName = "0.9";
        dashboard = start(Dashboard.class);
        // The prompt only appears once the server has answered, so a single idle is not enough.
        await(() -> dialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.sylano", started().getDataString());
        // After the version is raised to "1.0", settle gives the check a second to answer; if the
        // latest dialog is still this earlier prompt, the new start opened no prompt.
        Dialog prompt = dialog();
        info.versionName = "1.0";
        dashboard = start(Dashboard.class);
        settle();
        assertSame(prompt, dialog());
    }

    @Test
    @Config(shadows = TextToast.class)
    public void appointmentTileLeadsToWorkVisaPccAndFastTrack() {
        dashboard = start(Dashboard.class);
        tap(R.id.rl_bookappontment);
        assertEquals("Appointment", title());
        tap(R.id.work_visa_fasttrackservice);
        // Runs with the TextToast shadow from the Config annotation, so this text toast carries a
        // view with a message TextView; its text is read as the latest toast.
        assertEquals("  THIS SERVICE NOT AVAILABLE NOW  ", toast());
        tap(R.id.workvisa_appointment);
        assertEquals("Work Visa", title());
        tap(R.id.entrypermit_ll);
        assertEquals(string(R.string.entrypermit) + ": " + string(R.string.entrypermit_description), info());
        tap(R.id.visacollection_ll);
        assertEquals(string(R.string.visa_collection) + ": " + string(R.string.visa_collection_des), info());
        // Opening user_detail and then fee_detail shows that opening one section hides the other.
        tap(R.id.user_down);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.user_detail).getVisibility());
        tap(R.id.fee_down);
        assertEquals(View.GONE, current().getView().findViewById(R.id.user_detail).getVisibility());
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.fee_detail).getVisibility());
        tap(R.id.apt_ll);
        // Booking a work-visa appointment starts the Book_Apointment activity rather than
        // replacing the fragment.
        assertEquals(Book_Apointment.class.getName(), started().getComponent().getClassName());
        // Back pops the Work Visa fragment, returning to the Appointment screen where pcc_layout
        // lives.
        dashboard.onBackPressed();
        idle();
        tap(R.id.pcc_layout);
        assertEquals("Police Clearance Certificate", title());
        tap(R.id.apt_ll);
        assertEquals(PCCAppointmentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void uaeNationalServicesShowEachDescription() {
        dashboard = start(Dashboard.class);
        tap(R.id.rl_uaenational);
        // rows and texts are parallel arrays: the row at index i must open a dialog showing the
        // text at index i, so both need the same length and order.
        int[] rows = {R.id.rl_twajudi, R.id.rl_reportacident, R.id.rl_treatmentescort, R.id.rl_missingpackage, R.id.rl_report_emergency,
                R.id.rl_report_prisioned, R.id.rl_report_death, R.id.rl_renewelpassport, R.id.rl_request_newborn, R.id.rl_duetoloss};
        int[] texts = {R.string.twajudi_des, R.string.accident_emergency_des, R.string.tractment_escort_des, R.string.missingpackage_des,
                R.string.finincial_matter, R.string.prisionedcitizenabroad_des, R.string.deathcitizen, R.string.renewelpassport,
                R.string.newborndoc, R.string.lossofpassport_des};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(string(texts[i]), text(dialog().findViewById(R.id.description)));
            // Dismissing the dialog directly leaves no open dialog, so the next row's dialog
            // becomes the latest one read.
            dialog().dismiss();
        }
    }

    @Test
    public void travellingToUaeScreens() {
        dashboard = start(Dashboard.class);
        tap(R.id.rl_travelinguae);
        tap(R.id.couteryvisa_ll);
        assertEquals("Courtesy Visa", title());
        tap(R.id.attestetion_ll);
        assertEquals(string(R.string.coutersy_step1_heading) + ": " + string(R.string.coutersy_step1_1), info());
        // Each back press plus idle returns to the Travelling to UAE screen before its next tile
        // is tapped.
        dashboard.onBackPressed();
        idle();
        tap(R.id.touristvisa_ll);
        assertEquals("Tourist Visa", title());
        // termsdown toggles terms_detail: visible after the first tap, gone after the second.
        tap(R.id.termsdown);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.terms_detail).getVisibility());
        tap(R.id.termsdown);
        assertEquals(View.GONE, current().getView().findViewById(R.id.terms_detail).getVisibility());
        dashboard.onBackPressed();
        idle();
        tap(R.id.visa_verification_ll);
        assertEquals("E-Visa Verification", title());
        tap(R.id.attestetion_ll);
        assertEquals(string(R.string.visa_verification_heading_1) + ": " + string(R.string.visa_verification_1), info());
        dashboard.onBackPressed();
        idle();
        tap(R.id.work_ll);
        assertEquals("Work Visa", title());
        dashboard.onBackPressed();
        idle();
        tap(R.id.courierservice_ll);
        assertEquals("Courier Service", title());
    }

    @Test
    public void attestationDocumentsAndCriminalCaseCertificate() {
        dashboard = start(Dashboard.class);
        tap(R.id.rl_attestetion);
        // Each row opens a document screen, and tapping that screen's attestetion_ll step shows
        // the matching dialog; back then returns to the list for the next row.
        int[] rows = {R.id.educationaldoc_ll, R.id.commercialdoc_ll, R.id.losspassport_ll, R.id.policeclearence_ll};
        String[] dialogs = {
                string(R.string.educationaldocstep1_heading) + ": " + string(R.string.educationaldocstep1_1),
                string(R.string.commercialdoc_heading) + ": " + string(R.string.commercialdoc_step1_1),
                string(R.string.losspass_step1_heading) + ": " + string(R.string.losspass_step1_1),
                string(R.string.police_step1_heading) + ": " + string(R.string.police_step1_1)};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            tap(R.id.attestetion_ll);
            assertEquals(dialogs[i], info());
            dashboard.onBackPressed();
            idle();
        }
        tap(R.id.criminalcasecertificate_ll);
        // The certificate tile starts an image screen, passing the drawable name in the "image"
        // extra.
        Intent image = started();
        assertEquals("pcm", image.getStringExtra("image"));
        // Robolectric only records started intents, so the intent is replayed into FullImage to
        // check which drawable resource it actually shows.
        FullImage full = start(FullImage.class, image);
        assertEquals(R.drawable.pcm, shadowOf(((ImageView) full.findViewById(R.id.fullimg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void courierServiceFromTheBottomBar() {
        dashboard = start(Dashboard.class);
        // click searches the activity rather than the fragment, because courierservice_ll here is
        // in the bottom bar.
        click(dashboard, R.id.courierservice_ll);
        assertEquals("Courier Service", title());
        tap(R.id.attestetion_ll);
        assertEquals(string(R.string.courierserice_step1_heading) + ": " + string(R.string.courierserice_step1_1), info());
    }

    @Test
    public void galleryOpensEachImage() {
        dashboard = start(Dashboard.class);
        click(dashboard, R.id.gallery_ll);
        AllImages gallery = start(AllImages.class, started());
        int[] thumbnails = {R.id.firstimg, R.id.secondimg, R.id.thirdimg, R.id.forthimg};
        int[] images = {R.drawable.fasttrack, R.drawable.workvisa, R.drawable.info_graph, R.drawable.info_graph_work_view};
        // Thumbnail i must open full image i; each tap's intent is replayed into a new FullImage.
        for (int i = 0; i < 4; i++) {
            click(gallery, thumbnails[i]);
            FullImage full = start(FullImage.class, started());
            assertEquals(images[i], shadowOf(((ImageView) full.findViewById(R.id.fullimg)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void connectPopupCallsAndMails() {
        dashboard = start(Dashboard.class);
        click(dashboard, R.id.feedback_ll);
        // The ivr row opens a second popup, whose delhi row starts a dial intent carrying the
        // office number.
        dialog().findViewById(R.id.ivr).performClick();
        idle();
        dialog().findViewById(R.id.delhi).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91-11-5550 0100", dial.getDataString());
        click(dashboard, R.id.email);
        assertTrue(dialog().isShowing());
        // The first child of the delhi row holds the office name and its mail address on two
        // lines.
        assertEquals("Embassy, New Delhi\ndelhi@consulate.example", text(((ViewGroup) dialog().findViewById(R.id.delhi)).getChildAt(0)));
        assertNotNull(dialog().findViewById(R.id.keralacall));
        click(dashboard, R.id.comlaintandsuggestion);
        assertEquals(ComplaintSuggestion.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void phonePopupAsksForThePermissionAndDenialOnlySkipsIt() {
        // With CALL_PHONE denied, tapping ivr requests the permission and shows no popup.
        shadowOf(app()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        dashboard = start(Dashboard.class);
        click(dashboard, R.id.ivr);
        assertNull(dialog());
        shadowOf(dashboard).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Request code 1 with result 0 (PERMISSION_GRANTED) shows the phone popup; the later
        // result -1 (PERMISSION_DENIED) must leave the activity running.
        dashboard.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{0});
        idle();
        assertNotNull(dialog().findViewById(R.id.keralacall));
        dashboard.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        dashboard = start(Dashboard.class);
        dashboard.onBackPressed();
        assertEquals("Press back again to exit", toast());
        assertFalse(dashboard.isFinishing());
        // Advancing the looper clock by 2100 ms runs past the two-second window, so the next press
        // only starts a new window and the third press, inside it, finishes the activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void surveyKeepsTheRatingAndShowsItNextTime() {
        dashboard = start(Dashboard.class);
        click(dashboard, R.id.survey);
        assertTrue(current() instanceof HappinessFragement);
        // Submitting with no face chosen is refused with a toast.
        tap(R.id.submit);
        assertEquals("Please select one of thease", toast());
        tap(R.id.unhappy_ll);
        // Choosing unhappy reveals the comment field.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.edcomment).getVisibility());
        tap(R.id.neutral_ll);
        tap(R.id.submit);
        await(() -> current() instanceof HomeFragement);
        assertEquals("Thank you for your feedback", toast());
        click(dashboard, R.id.survey);
        ImageView neutral = (ImageView) current().getView().findViewById(R.id.neutralimg);
        // The highlighted neutral face on reopening shows that the rating saved on the first
        // submission is restored.
        assertEquals(R.drawable.darkneutral, shadowOf(neutral.getDrawable()).getCreatedFromResId());
        tap(R.id.happy_ll);
        tap(R.id.submit);
        await(() -> current() instanceof HomeFragement);
        Cursor rating = new DatabaseHandler(dashboard).getfeedback();
        // One row holding "happy" after two submissions shows that a new rating replaces the
        // stored one rather than adding a row.
        assertEquals(1, rating.getCount());
        rating.moveToFirst();
        assertEquals("happy", rating.getString(0));
    }

    @Test
    public void languageChosenInSettingsAppliesAtTheNextStart() {
        Setting setting = start(Setting.class);
        ((RadioButton) setting.findViewById(R.id.hindi)).setChecked(true);
        dashboard = start(Dashboard.class);
        assertEquals("यूएई कांसुलर सेवाएं", title());
        assertEquals("होम", text(((android.view.ViewGroup) dashboard.findViewById(R.id.home_ll)).getChildAt(0)));
        setting = start(Setting.class);
        // The stored choice is reflected back in Setting before English is restored.
        assertTrue(((RadioButton) setting.findViewById(R.id.hindi)).isChecked());
        ((RadioButton) setting.findViewById(R.id.english)).setChecked(true);
        dashboard = start(Dashboard.class);
        assertEquals("UAE Consular Services", title());
    }

    @Test
    public void fragmentsNoScreenOpensWorkInTheContainer() {
        dashboard = start(Dashboard.class);
        show(dashboard, new VisaFastTrackServiceFragement());
        tap(R.id.visacollection_ll);
        assertEquals(string(R.string.visa_collection) + ": " + string(R.string.visa_collection_des), info());
        tap(R.id.apt_ll);
        assertEquals(FastTrackAppointment.class.getName(), started().getComponent().getClassName());

        show(dashboard, new CircleFragement());
        ((android.view.ViewGroup) current().getView().findViewById(R.id.circular_layout)).getChildAt(2).performClick();
        assertEquals("Item 2 clicked", toast());

        show(dashboard, new UAEPackageDetail_Fragement());
        ViewFlipper flipper = (ViewFlipper) current().getView().findViewById(R.id.ViewFlipper01);
        assertTrue(text(flipper.getCurrentView()).length() > 0);
        // Next moves from child 0 to 1; two Previous taps then go from 1 to 0 and wrap to the last
        // child.
        tap(R.id.Next);
        assertEquals(1, flipper.getDisplayedChild());
        tap(R.id.Previous);
        tap(R.id.Previous);
        assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());

        // Denying the camera makes the booking fragment ask for permissions when it is shown.
        shadowOf(app()).denyPermissions(android.Manifest.permission.CAMERA);
        final BookAppointmentFragement booking = new BookAppointmentFragement();
        show(dashboard, booking);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        // Answers with the recorded request's code and permissions; new int[4] holds four zeros,
        // each PERMISSION_GRANTED, so the fragment does not report its error toast.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[4]);
        assertNotEquals("something happen wrong", toast());
        // The shared booking steps fill the fragment's form with this passport number and return
        // the chosen date, which the last check uses with the same number.
        String date = BookingTest.fillForm(dashboard, booking, "H1234567", 0);
        click(dashboard, R.id.bookapt);
        BookingTest.bookGeneral(date, "H1234567");
    }
}
