/*
 * Tests the barcode lists inside MainActivity. Barcodes and their states are seeded through
 * TestSupport before the activity is built. shownList waits until the root view becomes visible
 * and then returns the ListView. row renders one adapter position into four strings: title,
 * subtitle, date (or "-" when the date view is hidden) and the icon's resource name. This lets a
 * whole row be compared as one joined string. The tests cover the order and content of the active
 * and completed lists, the empty view, the add button and tapping a row.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.ui.activities.DetailsActivity;
import com.wellevik.ukrpost.track.app.ui.activities.EditActivity;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The active and completed barcode lists as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeListTest {

    private MainActivity activity;

    private ListView shownList() {
        // The root view becoming visible is the sign that the asynchronous load has finished.
        // Reading the list earlier could see no rows.
        TestSupport.waitFor(() -> activity.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.barcode_list);
    }

    private String[] row(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row, so this works for any
        // position whether or not it is laid out on screen.
        View view = list.getAdapter().getView(position, null, list);
        TextView date = view.findViewById(R.id.item_date);
        // The icon is identified by the resource its drawable was created from, then turned into
        // an entry name such as ic_truck_grey600_48dp.
        int icon = shadowOf(((ImageView) view.findViewById(android.R.id.icon1)).getDrawable()).getCreatedFromResId();
        return new String[]{((TextView) view.findViewById(android.R.id.text1)).getText().toString(),
                ((TextView) view.findViewById(android.R.id.text2)).getText().toString(),
                date.getVisibility() == View.VISIBLE ? date.getText().toString() : "-",
                activity.getResources().getResourceEntryName(icon)};
    }

    /**
     * Builds the barcode directly instead of through TestSupport.insertBarcode so a chosen
     * dispatchTime can be set. insert fills in the id that the single state then refers to.
     */
    private static void insertWithDispatch(String code, String name, long dispatchTime, String status, String date) {
        UkrpostBarcode barcode = new UkrpostBarcode(null, code, name, dispatchTime, false, "");
        TestSupport.session().getUkrpostBarcodeDao().insert(barcode);
        TestSupport.insertState(barcode.getId(), status, "", date, 1);
    }

    @Test
    public void listsShowTheirBarcodesInOrder() {
        long alpha = TestSupport.insertBarcode("RJ214874931CN", "Alpha", false).getId();
        TestSupport.insertState(alpha, "20701", "", "01.03.2024", 1);
        TestSupport.insertState(alpha, "41002", "", "05.03.2024", 2);
        long unnamed = TestSupport.insertBarcode("RL059515006CN", "", false).getId();
        TestSupport.insertState(unnamed, "12345", "Held at depot", "5.3.2024", 1);
        TestSupport.insertBarcode("RH032433816CN", "Gamma", false);
        // Zeta and Epsilon differ only in dispatchTime (1000 and 0) and state code. The expected
        // rows list Epsilon before Zeta.
        insertWithDispatch("RD015025525CN", "Zeta", 1000, "20801", "02.03.2024");
        insertWithDispatch("E2006454263UA", "Epsilon", 0, "20701", "02.03.2024");
        long delta = TestSupport.insertBarcode("RG098879921CN", "Delta", true).getId();
        TestSupport.insertState(delta, "41003", "", "03.03.2024", 1);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = shownList();
        // Six barcodes are stored, but Delta is the only archived one, so the active list shows
        // five rows.
        assertEquals(5, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty_view).getVisibility());
        // Expected rows in order, each as title, subtitle, date and icon. The unnamed barcode
        // falls back to its code as the title and shows its state text "Held at depot". Its date
        // 5.3.2024 lacks two-digit fields and is expected to be hidden. Gamma has no state and
        // gets the no-state text with the sync-alert icon. Alpha shows its second state, 41002 of
        // 05.03.2024, cut to "05.03".
        String[][] expected = {
                {"RL059515006CN", "Held at depot", "-", "ic_alert_circle_grey600_48dp"},
                {"Gamma", activity.getString(R.string.state_no_state), "-", "ic_sync_alert_grey600_48dp"},
                {"Epsilon", activity.getString(R.string.code_20701), "02.03", "ic_truck_grey600_48dp"},
                {"Zeta", activity.getString(R.string.code_20801), "02.03", "ic_truck_grey600_48dp"},
                {"Alpha", activity.getString(R.string.code_41002), "05.03",
                        "ic_checkbox_marked_circle_outline_grey600_48dp"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(String.join("|", expected[i]), String.join("|", row(list, i)));
        }

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.drawer_item_completed));
        list = shownList();
        // The completed list holds only the archived Delta.
        assertEquals(1, list.getCount());
        assertEquals(String.join("|", "Delta", activity.getString(R.string.code_41003), "03.03",
                "ic_checkbox_marked_circle_outline_grey600_48dp"), String.join("|", row(list, 0)));
    }

    @Test
    public void emptyListShowsEmptyViewAndAddButtonOpensEditActivity() {
        TestSupport.insertBarcode("RJ214874931CN", "Alpha", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // The only stored barcode is active, so the completed list has no rows and must show its
        // empty text.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.drawer_item_completed));
        ListView list = shownList();
        assertEquals(0, list.getCount());
        TextView empty = activity.findViewById(R.id.list_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.list_completed_empty), empty.getText().toString());

        // The add button must open EditActivity in add mode, which is checked through the title it
        // sets.
        activity.findViewById(R.id.list_add_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals(edit.getString(R.string.edit_add_title), edit.getTitle().toString());
    }

    @Test
    public void tapOnRowOpensDetails() {
        TestSupport.insertBarcode("RJ214874931CN", "Alpha", false);
        long beta = TestSupport.insertBarcode("RL059515006CN", "Beta", false).getId();
        TestSupport.insertState(beta, "41002", "", "05.03.2024", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = shownList();
        // performItemClick needs the child view at position 1, so this waits until both rows are
        // laid out.
        TestSupport.waitFor(() -> list.getChildCount() == 2);

        // Row 1 is expected to be Beta, which has a state, placed after the stateless Alpha. This
        // matches the first test, where stateless rows come first.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent must carry the row's barcode id under barcode_id, and DetailsActivity
        // must then load that barcode's code.
        assertEquals(beta, intent.getLongExtra("barcode_id", -1));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView code = details.findViewById(R.id.detail_code);
        assertNotNull(code);
        TestSupport.waitFor(() -> "RL059515006CN".contentEquals(code.getText()));
    }
}
