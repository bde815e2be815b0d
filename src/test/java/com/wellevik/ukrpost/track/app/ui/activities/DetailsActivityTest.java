/*
 * Tests DetailsActivity against barcode and state rows inserted through TestSupport's DAO session.
 * Helpers insert a barcode with a dispatch time and notes, launch the activity with an optional
 * barcode_id extra, read views and fire toolbar menu items. The screen fills in after setup, so
 * each test waits with waitFor for a visible result before asserting. Tests cover the fields and
 * title derived from the latest state, partial and empty layouts, a row with null flag and notes,
 * and each menu action, from the edit round trip through share, completed toggling and the web
 * page to delete.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import static com.wellevik.ukrpost.track.app.TestSupport.insertBarcode;
import static com.wellevik.ukrpost.track.app.TestSupport.insertState;
import static com.wellevik.ukrpost.track.app.TestSupport.session;
import static com.wellevik.ukrpost.track.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** DetailsActivity: what it shows for a stored barcode and what its menu does. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * One hour in milliseconds, used to place state update times in the past.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Parses a dd.MM.yyyy string as local midnight in epoch milliseconds, the same pattern the
     * state dates use.
     */
    private static long day(String date) throws Exception {
        return new SimpleDateFormat("dd.MM.yyyy").parse(date).getTime();
    }

    /**
     * insertBarcode creates the row; dispatch time and notes are then set and persisted with
     * update, and the dispatch time may be null.
     */
    private static UkrpostBarcode barcode(String code, String name, Long dispatch, String notes) {
        UkrpostBarcode barcode = insertBarcode(code, name, false);
        barcode.setDispatchTime(dispatch);
        barcode.setNotes(notes);
        session().getUkrpostBarcodeDao().update(barcode);
        return barcode;
    }

    /**
     * A null id launches without the extra to reach the activity's missing-barcode path; setup()
     * runs create, start and resume.
     */
    private static DetailsActivity open(Long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        if (id != null) {
            intent.putExtra("barcode_id", (long) id);
        }
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * performIdentifierAction runs the item's handler as if the user had picked it from the
     * toolbar menu.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void showsBarcodeWithLatestStateAndDaysInTransit() throws Exception {
        long dispatch = day("01.03.2024");
        // The notes carry surrounding spaces, and the notes view must show them trimmed.
        UkrpostBarcode b = barcode("RJ214874931CN", "Gift", dispatch, " fragile ");
        insertState(b.getId(), "20701", "Arrived", "02.03.2024", System.currentTimeMillis() - 5 * HOUR);
        // Of the two states, the one updated 2 hours ago is newer than the one updated 5 hours
        // ago, so the description, relative time and title all come from "Handed over".
        insertState(b.getId(), "41002", "Handed over", "05.03.2024", System.currentTimeMillis() - 2 * HOUR);

        DetailsActivity activity = open(b.getId());
        waitFor(() -> shown(activity, R.id.detail_state_layout));

        assertEquals("RJ214874931CN", text(activity, R.id.detail_code));
        assertEquals("Gift", text(activity, R.id.detail_name));
        assertTrue(shown(activity, R.id.detail_name_layout));
        // The expected dispatch text uses the same medium date format for the activity's locale,
        // so the assertion holds in any locale.
        String date = android.text.format.DateFormat.getMediumDateFormat(activity).format(new Date(dispatch));
        assertEquals(activity.getString(R.string.detail_dispatched, date), text(activity, R.id.detail_dispatch_time));
        assertEquals("fragile", text(activity, R.id.detail_notes));
        assertEquals("Handed over", text(activity, R.id.state_description));
        // Two HOURs before now reads as "2 hours ago".
        assertEquals("2 hours ago", text(activity, R.id.state_last_updateTime));
        assertEquals("Delivered", activity.getTitle().toString());
        // The dispatch day and the delivered state's date are four days apart, and the transit
        // label reads 4 days.
        assertEquals("In transit: 4 days", text(activity, R.id.detail_shipping_time));
        assertTrue(shown(activity, R.id.detail_shipping_time_layout));
        assertFalse(shown(activity, R.id.empty_placeholder));
    }

    @Test
    public void placeholderWithoutStateNoTransitDaysUnlessDeliveredAndClosesWithoutBarcode() throws Exception {
        // Empty name and notes and no state: the title, placeholder and hidden layouts are
        // checked.
        UkrpostBarcode none = barcode("RL059515006CN", "", day("01.03.2024"), "");
        DetailsActivity empty = open(none.getId());
        waitFor(() -> "No state yet".equals(empty.getTitle().toString()));
        assertTrue(shown(empty, R.id.empty_placeholder));
        assertFalse(shown(empty, R.id.detail_state_layout));
        assertFalse(shown(empty, R.id.detail_name_layout));
        assertFalse(shown(empty, R.id.detail_notes_layout));

        UkrpostBarcode moving = barcode("RH032433816CN", "Bag", day("01.03.2024"), "");
        // An in-transit state gives the title "On the way" and hides the transit-days row.
        insertState(moving.getId(), "20701", "Arrived", "04.03.2024", System.currentTimeMillis());
        DetailsActivity onTheWay = open(moving.getId());
        waitFor(() -> shown(onTheWay, R.id.detail_state_layout));
        assertEquals("On the way", onTheWay.getTitle().toString());
        assertFalse(shown(onTheWay, R.id.detail_shipping_time_layout));

        // With no dispatch time, both the dispatch and the transit rows stay hidden even though
        // the state is delivered.
        UkrpostBarcode undated = barcode("RD015025525CN", "Box", null, "");
        insertState(undated.getId(), "41002", "Handed over", "04.03.2024", System.currentTimeMillis());
        DetailsActivity delivered = open(undated.getId());
        waitFor(() -> shown(delivered, R.id.detail_state_layout));
        assertFalse(shown(delivered, R.id.detail_dispatch_time_layout));
        assertFalse(shown(delivered, R.id.detail_shipping_time_layout));

        // Without the extra the activity is already finishing when setup returns. An id with no
        // row finishes only after its lookup, hence the wait.
        assertTrue(open(null).isFinishing());
        DetailsActivity missing = open(9999L);
        waitFor(missing::isFinishing);
    }

    @Test
    public void barcodeStoredWithoutDeliveredFlagOrNotesOpensAndCanBeCompleted() {
        // The null id lets the DAO assign one, and the dispatch time, the boolean flag and the
        // notes stay null in the stored row.
        UkrpostBarcode b = new UkrpostBarcode(null, "RB123456785CN", "Kettle", null, null, null);
        session().getUkrpostBarcodeDao().insert(b);
        DetailsActivity activity = open(b.getId());
        waitFor(() -> "Kettle".equals(text(activity, R.id.detail_name)));
        assertFalse(shown(activity, R.id.detail_notes_layout));

        // Marking a row with a null flag as completed must store archived as true.
        menu(activity, R.id.action_mark_completed);
        assertTrue(session().getUkrpostBarcodeDao().load(b.getId()).isArchived());
    }

    @Test
    public void menuEditsSharesTogglesCompletedDeletesAndOpensWebPage() throws Exception {
        UkrpostBarcode b = barcode("RJ308024978CN", "Owls", null, "");
        insertState(b.getId(), "20701", "Arrived", "04.03.2024", System.currentTimeMillis());
        DetailsActivity activity = open(b.getId());
        waitFor(() -> shown(activity, R.id.detail_state_layout));

        // Edit starts EditActivity for a result. The test builds that activity from the captured
        // intent, saves a new name, and hands the result back with receiveResult, after which the
        // details screen shows the new name.
        menu(activity, R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        TextView name = editor.findViewById(R.id.edit_name_input);
        waitFor(() -> "Owls".equals(name.getText().toString()));
        name.setText("Owl toys");
        editor.findViewById(R.id.save_button).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor(() -> "Owl toys".equals(text(activity, R.id.detail_name)));

        menu(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Owl toys", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the code and the name, each followed by a newline, and the subject is
        // the name.
        assertEquals("RJ308024978CN\nOwl toys\n", share.getStringExtra(Intent.EXTRA_TEXT));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Each toggle flips the stored archived flag and the item's checked state and shows the
        // matching toast.
        menu(activity, R.id.action_mark_completed);
        assertTrue(session().getUkrpostBarcodeDao().load(b.getId()).isArchived());
        assertTrue(toolbar.getMenu().findItem(R.id.action_mark_completed).isChecked());
        assertEquals("Marked as completed", ShadowToast.getTextOfLatestToast());
        menu(activity, R.id.action_mark_completed);
        assertFalse(session().getUkrpostBarcodeDao().load(b.getId()).isArchived());
        assertFalse(toolbar.getMenu().findItem(R.id.action_mark_completed).isChecked());
        assertEquals("Marked as active", ShadowToast.getTextOfLatestToast());

        // The web-page action passes the barcode code under the BARCODE extra key.
        menu(activity, R.id.action_open_external);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("RJ308024978CN", web.getStringExtra("com.wellevik.ukrpost.track.app.ui.activities.BARCODE"));

        // Delete asks first: the activity is not finishing until the positive button is clicked
        // and the main looper has run what follows.
        menu(activity, R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(session().getUkrpostBarcodeDao().load(b.getId()));
        // The barcode's state rows go with it; the count is zero because this barcode held the
        // only state.
        assertEquals(0, session().getUkrpostBarcodeStateDao().queryBuilder().count());
    }
}
