/*
 * Robolectric tests that drive the booking screens end to end against the booking server, which
 * keeps appointments between calls, so each test books under its own passport (A, C, D, E and so
 * on) and finds its list row by that passport. Helpers build on each other: chooseCity and
 * typeApplicant fill the form, tapDay and pickSlot choose date and time, photo follows each
 * capture button, and next follows the screen the last click started. setUp runs device() before
 * every test, and the last test compares the calendar with the server's holiday count.
 */
package com.sylano;

import static com.sylano.Harness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.stacktips.view.DayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import fr.ganfra.materialspinner.MaterialSpinner;

/** Booking, fast track, PCC, viewing, rescheduling and cancelling appointments, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void setUp() {
        device();
    }

    static MaterialSpinner chooseCity(Activity screen) {
        // The screen is itself the form, as for Book_Apointment.
        return chooseCity(screen, screen);
    }

    /** Chooses the first city once the form (the screen, or the fragment it hosts) has registered the device. */
    static MaterialSpinner chooseCity(Activity screen, Object form) {
        final MaterialSpinner city = (MaterialSpinner) screen.findViewById(R.id.city);
        // Position 0 is not a city (choosing it gives "Please select a city" in the order test),
        // so the adapter needs more than one entry before selection 1, the first real city, is
        // made; the condition also requires no pending work and the form's registration.
        await(() -> city.getAdapter() != null && city.getAdapter().getCount() > 1 && !busy() && registered(form));
        city.setSelection(1);
        idle();
        return city;
    }

    static void typeApplicant(Activity screen, String passport) {
        type(screen, R.id.input_username, "Asha Menon");
        type(screen, R.id.mobile, "9876543210");
        type(screen, R.id.passport, passport);
    }

    /** Picks the slot in the time dialog that a day tap opened, and presses the given button. */
    static String pickSlot(int slot, int button) {
        Dialog time = dialog();
        MaterialSpinner spinner = (MaterialSpinner) time.findViewById(R.id.time);
        spinner.setSelection(slot);
        // Read before press, which closes the dialog, and returned so tests can compare it with
        // the time the screen or the list shows.
        String label = spinner.getSelectedItem().toString();
        press(button);
        return label;
    }

    /** Fills a booking screen's form on an open day in the given slot, photos included; gives the date. */
    static String fillForm(Activity screen, String passport, int slot) {
        return fillForm(screen, screen, passport, slot);
    }

    /** The same for a form that the screen hosts in a fragment. */
    static String fillForm(final Activity screen, Object form, String passport, int slot) {
        chooseCity(screen, form);
        typeApplicant(screen, passport);
        tapDay(screen, Harness::open);
        pickSlot(slot, DialogInterface.BUTTON_POSITIVE);
        // The date field fills only once the chosen slot is accepted, so this wait keeps the photo
        // steps from running early; the date returned is the text the screen shows.
        await(() -> text(screen, R.id.date).length() > 0);
        click(screen, R.id.gamsc);
        photo(screen);
        click(screen, R.id.entrypermit);
        photo(screen);
        return text(screen, R.id.date);
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        // Checks that the last started intent targets the expected screen, then starts that screen
        // with the same intent so its extras carry over.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void awaitConfirmation(Activity screen, String date, String passport) {
        await(screen::isFinishing);
        // The passport typed on the form doubles as the reference number in the confirmation text.
        assertEquals("Thank you. Your appointment is booked for " + date + " Your reference number is " + passport,
                text(next(Confirmation.class), R.id.textconfirm));
    }

    /** Takes the optional police clearance photo on a booking screen. */
    static void policePhoto(Activity screen) {
        click(screen, R.id.police_clearence);
        photo(screen);
    }

    /** The police clearance photo that the server keeps for the appointment booked with the passport. */
    static String policePhoto(String passport) {
        // Opening the reschedule screen from the row puts the server's police photo path in the
        // "police" extra, which is read back from the started intent.
        row(appointments(), passport).findViewById(R.id.reshedule).performClick();
        return started().getStringExtra("police");
    }

    /** Books a normal appointment through Book_Apointment and ChooseCategory, police photo included; gives its date. */
    static String book(String passport, int slot) {
        Book_Apointment screen = start(Book_Apointment.class);
        String date = fillForm(screen, passport, slot);
        policePhoto(screen);
        // Book_Apointment does not confirm by itself; it hands the form to ChooseCategory, where
        // the general category completes the booking.
        click(screen, R.id.bookapt);
        bookGeneral(date, passport);
        return date;
    }

    /** Books the form a screen handed to ChooseCategory in the general category. */
    static void bookGeneral(String date, String passport) {
        ChooseCategory category = next(ChooseCategory.class);
        ((RadioButton) category.findViewById(R.id.general)).setChecked(true);
        click(category, R.id.bookappontment);
        awaitConfirmation(category, date, passport);
    }

    @Test
    public void normalBookingIsConfirmed() {
        book("A1234567", 0);
    }

    @Test
    public void fastTrackBookingFromTheDrawer() {
        Dashboard dashboard = start(Dashboard.class);
        click(dashboard, R.id.fasttrack);
        FastTrackAppointment screen = next(FastTrackAppointment.class);
        String date = fillForm(screen, "A12345678", 1);
        policePhoto(screen);
        click(screen, R.id.bookapt);
        // The fast track screen asks for confirmation in a dialog before it books.
        press(DialogInterface.BUTTON_POSITIVE);
        awaitConfirmation(screen, date, "A12345678");
        assertTrue(policePhoto("A12345678").endsWith("police.jpg"));
    }

    @Test
    public void pccBookingFromThePccInfoScreen() {
        Dashboard dashboard = start(Dashboard.class);
        click(dashboard, R.id.rl_bookappontment);
        // All three clicks land on views of the dashboard before the PCC booking screen starts.
        click(dashboard, R.id.pcc_layout);
        click(dashboard, R.id.apt_ll);
        PCCAppointmentActivity screen = next(PCCAppointmentActivity.class);
        String date = fillForm(screen, "C1234567", 0);
        policePhoto(screen);
        click(screen, R.id.bookapt);
        awaitConfirmation(screen, date, "C1234567");
        assertTrue(policePhoto("C1234567").endsWith("police.jpg"));
    }

    static RecyclerView appointments() {
        final View_Apointment list = start(View_Apointment.class);
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        await(() -> recycler.getAdapter() != null);
        // Measuring and laying out with a height of 10000 pixels lets the RecyclerView attach rows
        // for its items; row() only sees attached children.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 10000);
        return recycler;
    }

    static View row(RecyclerView recycler, String passport) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (text(recycler.getChildAt(i).findViewById(R.id.txtpassport)).equals(passport)) {
                return recycler.getChildAt(i);
            }
        }
        // Null when no attached row shows the passport, as after a cancellation.
        return null;
    }

    @Test
    public void appointmentListShowsItsEmptyViewOnlyWhenEmpty() {
        RecyclerView recycler = appointments();
        // Checked both ways: an empty list must show the empty view and a non-empty one must hide
        // it.
        assertEquals(recycler.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE,
                recycler.getRootView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void bookedAppointmentIsFoundRescheduledAndCancelled() {
        String date = book("D1234567", 2);
        View row = row(appointments(), "D1234567");
        assertEquals(date, text(row.findViewById(R.id.txtdate)));

        row.findViewById(R.id.reshedule).performClick();
        final Reshedule_Apointment reschedule = next(Reshedule_Apointment.class);
        assertEquals("New Delhi", text(reschedule, R.id.city));
        assertTrue(reschedule.getIntent().getStringExtra("police").endsWith("police.jpg"));
        // Picks an open day other than the booked one, so the reschedule really changes the date.
        final Date day = tapDay(reschedule, d -> open(d) && !new SimpleDateFormat("yyyy-MM-dd").format(d).equals(date));
        String slot = pickSlot(3, DialogInterface.BUTTON_POSITIVE);
        final String newDate = new SimpleDateFormat("yyyy-MM-dd").format(day);
        // The screen shows the date as yyyy-MM-dd, the same text the list row is compared with
        // below.
        await(() -> text(reschedule, R.id.date).equals(newDate));
        click(reschedule, R.id.bookapt);
        await(reschedule::isFinishing);
        // A successful reschedule shows this toast, finishes and starts Confirmation.
        assertEquals("Appointment rescheduled successfully", toast());
        assertEquals(Confirmation.class.getName(), started().getComponent().getClassName());

        row = row(appointments(), "D1234567");
        assertEquals(newDate, text(row.findViewById(R.id.txtdate)));
        assertEquals(slot, text(row.findViewById(R.id.txttime)));
        row.findViewById(R.id.cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "your Appointment has been canceled sucessfully".equals(toast()));
        // A fresh list no longer holds the cancelled passport.
        assertNull(row(appointments(), "D1234567"));
    }

    @Test
    public void cancelAndRescheduleShowTheServersRefusal() {
        book("E1234567", 4);
        // This list is kept past the cancel below, so its row and the reschedule screen opened
        // from it still refer to the cancelled appointment.
        RecyclerView stale = appointments();
        View row = row(stale, "E1234567");
        row.findViewById(R.id.reshedule).performClick();
        Reshedule_Apointment reschedule = next(Reshedule_Apointment.class);
        row.findViewById(R.id.cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "your Appointment has been canceled sucessfully".equals(toast()));

        // A second cancel from the stale row is refused with the server's own message.
        row.findViewById(R.id.cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "No appointment with this reference".equals(toast()));

        click(reschedule, R.id.bookapt);
        // Rescheduling the cancelled appointment fails with the generic error and the screen stays
        // open.
        await(() -> "Something happen wrong".equals(toast()));
        assertFalse(reschedule.isFinishing());
    }

    @Test
    public void categoryFollowsTheCheckedButtonAfterTheServersRefusal() throws Exception {
        // One three-byte file serves as both the entry permit and the GAMCA photo.
        java.io.File photo = new java.io.File(app().getFilesDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The booking date lies in the past, so the server refuses with the "from tomorrow on"
        // message.
        Intent intent = new Intent(app(), ChooseCategory.class).putExtra("entryPermitImage", photo.getPath())
                .putExtra("gamcaMedicalImage", photo.getPath()).putExtra("police", "a").putExtra("name", "Asha Menon")
                .putExtra("mobile", "9876543210").putExtra("passport", "G1234567").putExtra("bookingDate", "2020-01-06")
                .putExtra("cityId", "1").putExtra("bookingTime", "10:00 am -10:30 am").putExtra("userId", "1");
        ChooseCategory category = start(ChooseCategory.class, intent);
        ((RadioButton) category.findViewById(R.id.fasttrack)).setChecked(true);
        // Checking fast track opens a confirmation dialog, which is accepted here.
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "Appointments can be booked from tomorrow on".equals(toast()));
        // Clears the first refusal so the next wait can only pass on a new toast.
        ShadowToast.reset();
        ((RadioButton) category.findViewById(R.id.general)).setChecked(true);
        click(category, R.id.bookappontment);
        await(() -> "Appointments can be booked from tomorrow on".equals(toast()));
        assertFalse(category.isFinishing());
    }

    @Test
    public void bookingFormIsCheckedInOrder() {
        Book_Apointment screen = start(Book_Apointment.class);
        // Position 0 leaves the city unset, so the city check fails once the fields before it
        // pass.
        chooseCity(screen).setSelection(0);
        click(screen, R.id.bookapt);
        assertEquals("Please enter your name", error(screen, R.id.input_username));
        type(screen, R.id.input_username, "Asha Menon");
        // Five digits fail the ten-digit mobile rule.
        type(screen, R.id.mobile, "98765");
        click(screen, R.id.bookapt);
        assertEquals("Please enter a valid 10-digit mobile number", error(screen, R.id.mobile));
        type(screen, R.id.mobile, "9876543210");
        // Two leading letters fail the passport rule; one letter and seven digits pass.
        type(screen, R.id.passport, "AB123456");
        click(screen, R.id.bookapt);
        assertEquals("Please enter a valid passport number", error(screen, R.id.passport));
        type(screen, R.id.passport, "A1234567");
        click(screen, R.id.bookapt);
        MaterialSpinner city = (MaterialSpinner) screen.findViewById(R.id.city);
        assertEquals("Please select a city", city.getError().toString());
        city.setSelection(1);
        idle();
        click(screen, R.id.bookapt);
        // The date error appears only after every text field and the city pass.
        assertEquals("Please select an appointment date", error(screen, R.id.date));
        tapDay(screen, Harness::open);
        pickSlot(0, DialogInterface.BUTTON_POSITIVE);
        await(() -> text(screen, R.id.date).length() > 0);
        click(screen, R.id.bookapt);
        // Photos are checked last, each with a toast rather than a field error.
        assertEquals("Please capture the GAMCA medical report", toast());
        click(screen, R.id.gamsc);
        photo(screen);
        click(screen, R.id.bookapt);
        assertEquals("Please capture the entry permit", toast());
        // No screen is started while any check fails.
        assertNull(started());
    }

    @Test
    public void rescheduleFormIsCheckedInOrderAndTakesTheSevenDigitPassport() {
        // The extras give a name, mobile and passport that each fail, so every rule is hit in
        // turn.
        Intent intent = new Intent(app(), Reshedule_Apointment.class).putExtra("name", "").putExtra("mobile", "98765")
                .putExtra("passport", "AB12").putExtra("date", "").putExtra("city", "New Delhi").putExtra("time", "")
                .putExtra("id", "0").putExtra("gamca", "").putExtra("entry", "").putExtra("police", "");
        Reshedule_Apointment screen = start(Reshedule_Apointment.class, intent);
        click(screen, R.id.bookapt);
        assertEquals("Please enter your name", error(screen, R.id.input_username));
        type(screen, R.id.input_username, "Asha Menon");
        click(screen, R.id.bookapt);
        assertEquals("Please enter a valid 10-digit mobile number", error(screen, R.id.mobile));
        type(screen, R.id.mobile, "9876543210");
        click(screen, R.id.bookapt);
        assertEquals("Please enter a valid passport number", error(screen, R.id.passport));
        type(screen, R.id.passport, "A1234567");
        click(screen, R.id.bookapt);
        // Once the passport passes, its error clears and the next check, the date, fails.
        assertNull(error(screen, R.id.passport));
        assertEquals("Please select an appointment date", error(screen, R.id.date));
    }

    @Test
    public void closedDayIsRefusedAndCancelKeepsTheCheckedTime() {
        final Book_Apointment screen = start(Book_Apointment.class);
        chooseCity(screen);
        typeApplicant(screen, "F1234567");
        // A closed day still opens the time dialog; the refusal comes as a toast after a slot is
        // accepted, and the date stays empty.
        tapDay(screen, d -> !open(d));
        pickSlot(0, DialogInterface.BUTTON_POSITIVE);
        await(() -> toast() != null && toast().startsWith("The office is closed on"));
        assertEquals("", text(screen, R.id.date));

        tapDay(screen, Harness::open);
        final String checked = pickSlot(5, DialogInterface.BUTTON_POSITIVE);
        await(() -> text(screen, R.id.date).length() > 0);
        tapDay(screen, Harness::open);
        // Cancelling the dialog on another day with slot 6 keeps the time accepted earlier from
        // slot 5.
        pickSlot(6, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(checked, text(screen, R.id.time));
        click(screen, R.id.gamsc);
        photo(screen);
        click(screen, R.id.entrypermit);
        photo(screen);
        click(screen, R.id.bookapt);
        // The accepted time, not the cancelled one, is passed on as bookingTime.
        assertEquals(checked, started().getStringExtra("bookingTime"));
    }

    /** The closed days the server counts in the booking window of city 1. */
    static int holidays() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://booking.example/api/holiday/in-next-interval").openConnection();
        // setDoOutput together with the written body makes this a POST of the form field cityId=1.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("cityId=1".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The server returns the count in its "message" field.
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("message");
        }
    }

    static DayView cell(Activity screen, Calendar day) {
        // Looks through at most three months, moving on a month each time the day is not shown,
        // then fails with an AssertionError.
        for (int month = 0; month < 3; month++) {
            for (DayView cell : days(screen)) {
                Calendar c = Calendar.getInstance();
                c.setTime(cell.getDate());
                if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    return cell;
                }
            }
            nextMonth(screen);
        }
        throw new AssertionError("no cell for " + day.getTime());
    }

    @Test
    public void bookingWindowStartsAfterTheWeekendAndWidensByTheHolidays() throws Exception {
        final Book_Apointment screen = start(Book_Apointment.class);
        Calendar start = Calendar.getInstance();
        int weekday = start.get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
            // A weekend start moves to Monday: Sunday plus 1, Saturday plus 2.
            start.add(Calendar.DATE, weekday == Calendar.SUNDAY ? 1 : 2);
        }
        // The start day itself is not bookable; the window opens on the next day.
        assertFalse(cell(screen, start).isClickable());
        Calendar first = (Calendar) start.clone();
        first.add(Calendar.DATE, 1);
        assertTrue(cell(screen, first).isClickable());

        chooseCity(screen);
        int count = holidays();
        assertTrue(count > 0);
        final Calendar last = (Calendar) start.clone();
        // The last bookable day is 16 days after the start plus one per holiday; with 2 holidays,
        // day 18 after the start is bookable and day 19 is not.
        last.add(Calendar.DATE, 16 + count);
        await(() -> cell(screen, last).isClickable());
        Calendar after = (Calendar) last.clone();
        after.add(Calendar.DATE, 1);
        assertFalse(cell(screen, after).isClickable());
    }
}
