/*
 * Tests EditActivity in add mode, reached from MainActivity's add button, and in edit mode,
 * reached from DetailsActivity's edit menu item with a result sent back. Helpers build each
 * activity from the intent its caller started and wait until it has loaded its barcode. They idle
 * the main looper after clicks so dialogs and callbacks run, and they reread rows after clearing
 * the session cache. Tests cover code normalisation and validation, what saving stores and starts,
 * clear buttons, copying the code, the discard prompt, the help dialog, and handing off to a
 * scanner app that is installed or absent.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeDao;
import com.wellevik.ukrpost.track.app.install.BarcodeScanner;
import com.wellevik.ukrpost.track.app.ui.dialogs.HelpDialog;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.GregorianCalendar;

/** Adding, editing and scanning barcodes in EditActivity, opened from the list and the details screen. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * GregorianCalendar counts months from zero, so month 2 here and in the pickDate calls is the
     * third month; the local-midnight millis are compared with the stored dispatch time.
     */
    private static final long MARCH_5 = new GregorianCalendar(2024, 2, 5).getTimeInMillis();

    /**
     * Runs pending main-looper tasks such as dialog callbacks and posted view updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Add mode counts as ready once the presenter's private barcode field, read by reflection, is
     * non-null.
     */
    private static EditActivity openAdd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.list_add_button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "presenter"), "barcode") != null);
        return edit;
    }

    private static DetailsActivity openDetails(UkrpostBarcode barcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("barcode_id", barcode.getId());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(details, R.id.detail_code).equals(barcode.getBarcode()));
        return details;
    }

    /**
     * Request code 2 is expected for the edit launch. The started intent goes into the one-element
     * array so the caller can later return the result to DetailsActivity.
     */
    private static EditActivity openEdit(DetailsActivity details, ShadowActivity.IntentForResult[] started) {
        shadowOf(details).clickMenuItem(R.id.action_edit);
        started[0] = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(2, started[0].requestCode);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started[0].intent).setup().get();
        String code = text(details, R.id.detail_code);
        // Edit mode counts as ready when the code field shows the same code as the details screen.
        TestSupport.waitFor(() -> text(edit, R.id.edit_code_input).equals(code));
        return edit;
    }

    private static void pickDate(EditActivity edit, int year, int month, int day) {
        click(edit, R.id.edit_date_input);
        // The picker is the latest dialog; updateDate and the positive button set the date as a
        // user would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static UkrpostBarcode stored(String code) {
        // clear() empties the session's identity cache, so the query loads the row from the
        // database rather than reusing an object held in memory.
        TestSupport.session().clear();
        return TestSupport.session().getUkrpostBarcodeDao().queryBuilder()
                .where(UkrpostBarcodeDao.Properties.Barcode.eq(code)).unique();
    }

    @Test
    public void addSavesTheNewBarcodeAndOpensItsDetails() {
        EditActivity edit = openAdd();
        assertEquals(edit.getString(R.string.edit_add_title), edit.getTitle().toString());
        assertNotNull(((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help));
        // "rb 12-34.56789ua0x" must read "RB123456789UA": the letters are upper-cased, the space,
        // dash and dot are removed, and the trailing "0x" is gone.
        type(edit, R.id.edit_code_input, "rb 12-34.56789ua0x");
        assertEquals("RB123456789UA", text(edit, R.id.edit_code_input));
        type(edit, R.id.edit_name_input, "Boots");
        type(edit, R.id.edit_notes_input, "Size 42");
        pickDate(edit, 2024, 2, 5);
        // The date field uses the same CollectionUtils formatter as the details screen.
        assertEquals(CollectionUtils.formatDispatchDate(edit, MARCH_5), text(edit, R.id.edit_date_input));
        click(edit, R.id.save_button);

        // After saving, the new row holds the name, notes and picked date, the activity starts
        // DetailsActivity for the new id, and the activity finishes.
        UkrpostBarcode saved = stored("RB123456789UA");
        assertEquals("Boots", saved.getName());
        assertEquals("Size 42", saved.getNotes());
        assertEquals(Long.valueOf(MARCH_5), saved.getDispatchTime());
        Intent details = shadowOf(edit).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(saved.getId().longValue(), details.getLongExtra("barcode_id", -1));
        assertTrue(edit.isFinishing());
        DetailsActivity shown = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        TestSupport.waitFor(() -> "Boots".equals(text(shown, R.id.detail_name)));
    }

    @Test
    public void saveRejectsMalformedAndAlreadyTrackedCodes() {
        TestSupport.insertBarcode("RB000000001UA", "Old", false);
        EditActivity edit = openAdd();
        EditText code = edit.findViewById(R.id.edit_code_input);
        // An empty code and a 12-character code both get the invalid-format error.
        for (String bad : new String[]{"", "RB00000001UA"}) {
            type(edit, R.id.edit_code_input, bad);
            click(edit, R.id.save_button);
            assertEquals(edit.getString(R.string.edit_code_error_invalid_format), String.valueOf(code.getError()));
        }
        // A well-formed code that is already stored gets the already-exists error. Nothing is
        // saved or started, and the activity stays open with one row in the table.
        type(edit, R.id.edit_code_input, "RB000000001UA");
        click(edit, R.id.save_button);
        assertEquals(edit.getString(R.string.edit_code_error_already_exists), String.valueOf(code.getError()));
        assertFalse(edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(1, TestSupport.session().getUkrpostBarcodeDao().count());
    }

    @Test
    public void editUpdatesTheBarcodeAndDetailsReloads() {
        UkrpostBarcode barcode = TestSupport.insertBarcode("RB111111111UA", "Shoes", false);
        DetailsActivity details = openDetails(barcode);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        EditActivity edit = openEdit(details, started);
        assertEquals(edit.getString(R.string.edit_edit_title), edit.getTitle().toString());
        assertEquals("Shoes", text(edit, R.id.edit_name_input));
        // In edit mode the code field cannot take focus and the scan button is gone.
        assertFalse(edit.findViewById(R.id.edit_code_input).isFocusable());
        assertEquals(View.GONE, edit.findViewById(R.id.barcode_read_button).getVisibility());

        type(edit, R.id.edit_name_input, "Boots");
        type(edit, R.id.edit_notes_input, "Size 42");
        pickDate(edit, 2024, 2, 5);
        click(edit, R.id.save_button);
        // Edit mode returns RESULT_OK with barcode_id instead of starting DetailsActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(barcode.getId().longValue(), shadowOf(edit).getResultIntent().getLongExtra("barcode_id", -1));
        assertTrue(edit.isFinishing());
        UkrpostBarcode saved = stored("RB111111111UA");
        assertEquals("Boots", saved.getName());
        assertEquals("Size 42", saved.getNotes());
        assertEquals(Long.valueOf(MARCH_5), saved.getDispatchTime());

        // Passing the result to the details screen makes it reload the edited fields.
        shadowOf(details).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> "Boots".equals(text(details, R.id.detail_name)));
        assertEquals("Size 42", text(details, R.id.detail_notes));
        assertEquals(CollectionUtils.formatDispatchDate(details, MARCH_5), text(details, R.id.detail_dispatch_time));
    }

    @Test
    public void clearButtonsCopyBackAndHelpAidEditing() {
        // The date, name and notes are all set, so each clear button starts visible.
        UkrpostBarcode barcode = new UkrpostBarcode(null, "RB222222222UA", "Shoes", MARCH_5, false, "Left box");
        TestSupport.session().getUkrpostBarcodeDao().insert(barcode);
        EditActivity edit = openEdit(openDetails(barcode), new ShadowActivity.IntentForResult[1]);
        int[][] fields = {{R.id.edit_date_input, R.id.edit_date_input_clear},
                {R.id.edit_name_input, R.id.edit_name_input_clear}, {R.id.edit_notes_input, R.id.edit_note_input_clear}};
        for (int[] field : fields) {
            assertEquals(View.VISIBLE, edit.findViewById(field[1]).getVisibility());
        }
        click(edit, R.id.edit_date_input_clear);
        assertEquals("", text(edit, R.id.edit_date_input));
        assertEquals(View.GONE, edit.findViewById(R.id.edit_date_input_clear).getVisibility());
        // Back after a change asks to discard, and the negative button closes the prompt and keeps
        // editing.
        edit.onBackPressed();
        idle();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.edit_message_discard_changes), ((TextView) discard.findViewById(android.R.id.message)).getText().toString());
        discard.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(discard.isShowing() || edit.isFinishing());

        for (int[] field : new int[][]{fields[1], fields[2]}) {
            click(edit, field[1]);
            assertEquals("", text(edit, field[0]));
            assertEquals(View.GONE, edit.findViewById(field[1]).getVisibility());
        }
        // Clicking the code field in edit mode copies the code to the clipboard and confirms it
        // with a toast.
        click(edit, R.id.edit_code_input);
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RB222222222UA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(edit.getString(R.string.edit_copied_to_clipboard_message, "RB222222222UA"), ShadowToast.getTextOfLatestToast());
        // The positive button of the discard prompt finishes the activity.
        edit.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());

        EditActivity add = openAdd();
        // A new add screen has an empty name, so its clear button is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.edit_name_input_clear).getVisibility());
        shadowOf(add).clickMenuItem(R.id.action_help);
        idle();
        HelpDialog help = (HelpDialog) add.getSupportFragmentManager().findFragmentByTag(HelpDialog.TAG);
        assertTrue(help.getDialog().isShowing());
        help.dismiss();
        idle();
        // Back on an unchanged add screen finishes with no new prompt, so the latest dialog is
        // still the help dialog.
        Dialog latest = ShadowDialog.getLatestDialog();
        add.onBackPressed();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void scanFillsTheCodeFromTheScannerApp() {
        // Registers the scanner activity and its SCAN filter with the package manager so the scan
        // intent resolves.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android",
                "com.google.zxing.client.android.CaptureActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, filter);
        EditActivity edit = openAdd();
        click(edit, R.id.barcode_read_button);
        ShadowActivity.IntentForResult scan = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(BarcodeScanner.REQUEST_CODE, scan.requestCode);
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals("com.google.zxing.client.android", scan.intent.getPackage());
        assertEquals("PRODUCT_MODE", scan.intent.getStringExtra("SCAN_MODE"));
        // The scan request asks for product mode with exactly these formats.
        assertEquals("UPC_A,UPC_E,EAN_8,EAN_13,RSS_14", scan.intent.getStringExtra("SCAN_FORMATS"));

        // A scan result is normalised like typed input, and its trailing "0" is dropped.
        shadowOf(edit).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "rb 123-456 789ua0"));
        assertEquals("RB123456789UA", text(edit, R.id.edit_code_input));
        // A cancelled result, an OK result without SCAN_RESULT, and another request code must all
        // leave the code unchanged.
        Intent other = new Intent().putExtra("SCAN_RESULT", "CC000000000UA");
        shadowOf(edit).callOnActivityResult(BarcodeScanner.REQUEST_CODE, Activity.RESULT_CANCELED, other);
        shadowOf(edit).callOnActivityResult(BarcodeScanner.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        shadowOf(edit).callOnActivityResult(1, Activity.RESULT_OK, other);
        assertEquals("RB123456789UA", text(edit, R.id.edit_code_input));
    }

    @Test
    public void scanWithoutScannerAppOffersTheStorePage() {
        // With no scanner registered, the scan button offers to install one instead of scanning.
        EditActivity edit = openAdd();
        click(edit, R.id.barcode_read_button);
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(edit.getString(R.string.scanner_install_message), shadowOf(offer).getMessage().toString());
        // Declining closes the offer and starts nothing.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());

        click(edit, R.id.barcode_read_button);
        // Accepting opens the store's details page for the scanner package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.google.zxing.client.android"), store.getData());
    }
}
