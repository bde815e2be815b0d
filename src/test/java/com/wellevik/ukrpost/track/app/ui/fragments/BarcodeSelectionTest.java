/*
 * Tests multi-choice selection on the barcode lists in MainActivity. start seeds a given number of
 * barcodes, each with one state, optionally switches to the completed list, and waits until that
 * many rows are shown. The action mode is read from the ListView's private mChoiceActionMode.
 * click fires an item of its menu and drains the main looper. names reads the database directly to
 * check what archiving, marking active and deleting did. After each data change, awaitRows must
 * run before list is used again.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;
import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Multi-choice selection on the barcode lists and its archive, mark active and delete actions. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeSelectionTest {

    private MainActivity activity;
    /**
     * Reassigned on every poll in awaitRows, so after a reload it points at the ListView that is
     * currently in the activity.
     */
    private ListView list;

    private void start(boolean completed, int rows) {
        for (int i = 0; i < rows; i++) {
            // Codes run RJ000000000CN, RJ000000001CN, and so on. State dates run 01.03.2024,
            // 02.03.2024. The leading "0" keeps two digits only for up to nine rows.
            long id = TestSupport.insertBarcode("RJ00000000" + i + "CN", "Item " + i, completed).getId();
            TestSupport.insertState(id, "20701", "", "0" + (i + 1) + ".03.2024", 1);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (completed) {
            NavigationView navigation = activity.findViewById(R.id.navigation_view);
            activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.drawer_item_completed));
        }
        awaitRows(rows);
    }

    private void awaitRows(int rows) {
        TestSupport.waitFor(() -> {
            list = activity.findViewById(R.id.barcode_list);
            return activity.findViewById(R.id.root_view).getVisibility() == View.VISIBLE && list.getCount() == rows;
        });
    }

    private ActionMode mode() {
        // The list exposes no public getter for its selection action mode. The field is null when
        // no selection mode is active.
        return ReflectionHelpers.getField(list, "mChoiceActionMode");
    }

    private void click(int itemId) {
        // Asserting true ensures the item was found in the mode's menu and invoked. Idling then
        // runs any work the action posted.
        assertTrue(mode().getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names of all stored barcodes with the given archived flag, in the order loadAll returns
     * them.
     */
    private List<String> names(boolean archived) {
        List<String> names = new ArrayList<>();
        for (UkrpostBarcode barcode : TestSupport.session().getUkrpostBarcodeDao().loadAll()) {
            if (barcode.isArchived() == archived) {
                names.add(barcode.getName());
            }
        }
        return names;
    }

    @Test
    public void checkingRowsCountsThemAndSelectAllChecksTheRest() {
        start(false, 3);
        // Checking the first row starts the action mode. Its title counts checked rows, here 1.
        list.setItemChecked(0, true);
        ActionMode mode = mode();
        assertNotNull(mode);
        Menu menu = mode.getMenu();
        assertEquals(activity.getString(R.string.list_items_selected, 1), mode.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_select_all).isVisible());
        assertTrue(menu.findItem(R.id.action_select_all).isEnabled());
        assertTrue(menu.findItem(R.id.action_archive).isVisible());
        // On the active list only the archive action is offered, and mark active stays hidden.
        assertFalse(menu.findItem(R.id.action_active).isVisible());

        list.setItemChecked(2, true);
        assertEquals(activity.getString(R.string.list_items_selected, 2), mode.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_select_all).isEnabled());
        click(R.id.action_select_all);
        assertEquals(3, list.getCheckedItemCount());
        assertEquals(activity.getString(R.string.list_items_selected, 3), mode.getTitle().toString());
        // Once all three rows are checked, select all stays visible but is disabled.
        assertFalse(menu.findItem(R.id.action_select_all).isEnabled());
    }

    @Test
    public void singleRowHidesSelectAll() {
        start(false, 1);
        list.setItemChecked(0, true);
        // With a single row, select all is hidden entirely rather than disabled.
        assertFalse(mode().getMenu().findItem(R.id.action_select_all).isVisible());
    }

    @Test
    public void archiveMovesCheckedBarcodesToCompleted() {
        start(false, 3);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // The titles are captured before archiving because the list reloads afterwards.
        List<String> checked = Arrays.asList(((ListItem) list.getItemAtPosition(0)).title,
                ((ListItem) list.getItemAtPosition(1)).title);
        click(R.id.action_archive);

        assertEquals(activity.getString(R.string.list_marked_as_archive, 2), ShadowToast.getTextOfLatestToast());
        // The action ends the selection mode, and the toast reports the count of 2.
        assertNull(mode());
        awaitRows(1);
        assertEquals(checked, names(true));
    }

    @Test
    public void markActiveMovesCheckedBarcodesBack() {
        start(true, 2);
        list.setItemChecked(1, true);
        Menu menu = mode().getMenu();
        assertTrue(menu.findItem(R.id.action_active).isVisible());
        assertFalse(menu.findItem(R.id.action_archive).isVisible());
        String checked = ((ListItem) list.getItemAtPosition(1)).title;
        click(R.id.action_active);

        assertEquals(activity.getString(R.string.list_marked_as_active, 1), ShadowToast.getTextOfLatestToast());
        awaitRows(1);
        // On the completed list the roles swap: mark active is shown and archive hidden.
        assertEquals(Collections.singletonList(checked), names(false));
    }

    @Test
    public void deleteAsksFirstAndRemovesBarcodesWithTheirStates() {
        start(false, 3);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // Remembers the id of the unchecked middle row, the only one that should survive.
        long kept = list.getItemIdAtPosition(1);
        click(R.id.action_delete);
        AlertDialog dialog =
                (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.list_delete_confirmation_message, 2),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Cancelling the dialog must leave the mode, both checks and all three barcodes untouched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mode());
        assertEquals(2, list.getCheckedItemCount());
        assertEquals(3, TestSupport.session().getUkrpostBarcodeDao().count());

        click(R.id.action_delete);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(1);
        assertNull(mode());
        assertEquals(kept, TestSupport.session().getUkrpostBarcodeDao().loadAll().get(0).getId().longValue());
        // Deleting must also remove the deleted barcodes' states: three stored states drop to the
        // one belonging to the kept barcode.
        assertEquals(1, TestSupport.session().getUkrpostBarcodeStateDao().count());
        assertEquals(kept, TestSupport.session().getUkrpostBarcodeStateDao().loadAll().get(0).getBarcode_id());
    }
}
