/*
 * Tests the visa status tracking screen, its barcode scan round trip through Qr_Scaner, and the
 * complaint form. Each form test first submits with missing or bad input and reads the error set
 * on the field. It then fixes one field at a time, so each submit reaches the next validation rule
 * in the order the screen checks them. Steps that reach the server use await to keep idling until
 * the toast, dialog or view change arrives.
 */
package com.sylano;

import static com.sylano.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Visa status tracking with its barcode scan, and the complaint form. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void setUp() {
        device();
    }

    /**
     * Opens the date field's picker, sets the date with a zero-based month as DatePickerDialog
     * expects, and confirms it with the positive button.
     */
    static void pickBirthday(Activity screen, int year, int month, int day) {
        click(screen, R.id.eddob);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void visaSearchShowsTheRecordOrTheRefusal() {
        final VisaStatusTracking screen = start(VisaStatusTracking.class);
        click(screen, R.id.search);
        assertEquals("please select Date of birht", error(screen, R.id.eddob));
        pickBirthday(screen, 1990, 0, 15);
        // Month 0, day 15 of 1990 shows as "01/15/1990", so the field is written month/day/year
        // with a one-based month.
        assertEquals("01/15/1990", text(screen, R.id.eddob));
        click(screen, R.id.search);
        assertEquals("Please enter a valid passport number", error(screen, R.id.passport));
        type(screen, R.id.passport, "A123");
        click(screen, R.id.search);
        // A four-character number fails the same check as an empty one.
        assertEquals("Please enter a valid passport number", error(screen, R.id.passport));

        // A well-formed number the server has no record of gives the error toast and keeps
        // info_layout hidden.
        type(screen, R.id.passport, "A1234568");
        click(screen, R.id.search);
        await(() -> "Something happen wrong".equals(toast()));
        assertEquals(View.GONE, screen.findViewById(R.id.info_layout).getVisibility());

        type(screen, R.id.passport, "A1234567");
        click(screen, R.id.search);
        await(() -> screen.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(screen, R.id.message).startsWith("Visa approved"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.courierimg).getVisibility());
        // An approved visa colours info_layout opaque blue (alpha ff) and shows the courier image.
        assertEquals(0xff0095ff, ((ColorDrawable) screen.findViewById(R.id.info_layout).getBackground()).getColor());

        // Month 6 is July; this record is still in process, which hides the courier image.
        pickBirthday(screen, 1985, 6, 4);
        type(screen, R.id.passport, "B7654321");
        click(screen, R.id.search);
        await(() -> text(screen, R.id.message).startsWith("Visa in process"));
        assertEquals(View.GONE, screen.findViewById(R.id.courierimg).getVisibility());
    }

    @Test
    public void scannedBarcodeShowsItsVisaStatus() {
        VisaStatusTracking screen = start(VisaStatusTracking.class);
        click(screen, R.id.scanbarcode);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The scan button starts Qr_Scaner for a result with request code 100.
        assertEquals(100, request.requestCode);
        Qr_Scaner scanner = start(Qr_Scaner.class, request.intent);
        scanner.handleResult(new Result("VB100300", null, null, BarcodeFormat.QR_CODE));
        // Handling one decoded code finishes the scanner at once and returns the code's text in
        // the "barcode" extra.
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("VB100300", result.getStringExtra("barcode"));
        // Delivering the scanner's result back to the screen starts the lookup, whose answer
        // appears in a dialog rather than in info_layout.
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), result);
        await(() -> dialog() != null && dialog().findViewById(R.id.message) != null);
        assertTrue(text(dialog().findViewById(R.id.message)).startsWith("Visa in process\nCollect"));

        // An unknown barcode only gives a retry toast.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "VB999999"));
        await(() -> "Please try again".equals(toast()));
    }

    static String layoutError(Activity screen, int id) {
        // The complaint form sets its errors on the TextInputLayout wrappers, not on the EditText
        // itself as error reads them; null means no error is set.
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void complaintIsCheckedAndSent() {
        final ComplaintSuggestion screen = start(ComplaintSuggestion.class);
        // The rules run in order subject, message, email, mobile, and each submit reports only the
        // first field that fails.
        click(screen, R.id.submit);
        assertEquals("Please enter a subject", layoutError(screen, R.id.input_subject));
        type(screen, R.id.edsubject, "Passport returned late");
        click(screen, R.id.submit);
        assertEquals("Please enter a message", layoutError(screen, R.id.input_message));
        type(screen, R.id.edmessage, "My passport came back after three weeks.");
        type(screen, R.id.edemail, "asha@");
        click(screen, R.id.submit);
        assertEquals("Please enter a valid email", layoutError(screen, R.id.input_email));
        type(screen, R.id.edemail, "asha@mail.example");
        type(screen, R.id.edmobile, "98765");
        click(screen, R.id.submit);
        assertEquals("Please enter a valid 10-digit mobile number", layoutError(screen, R.id.input_mobile));
        type(screen, R.id.edmobile, "9876543210");
        click(screen, R.id.submit);
        await(() -> "Your Complaint added successfully".equals(toast()));
        // A successful submission clears the form, so the mobile field is empty afterwards.
        assertEquals("", text(screen, R.id.edmobile));
    }
}
