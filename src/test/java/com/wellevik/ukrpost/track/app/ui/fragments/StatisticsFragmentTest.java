/*
 * Fills the database with parcels and their states, opens the statistics screen from the drawer,
 * and checks the counts, transit-day figures and help dialog it shows. parcel inserts a barcode
 * with an optional dispatch date and a run of states. openStatistics waits until the delivered
 * line has text, and text reads a shown view. Every parcel is inserted before openStatistics is
 * called.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import static com.wellevik.ukrpost.track.app.TestSupport.insertBarcode;
import static com.wellevik.ukrpost.track.app.TestSupport.insertState;
import static com.wellevik.ukrpost.track.app.TestSupport.session;
import static com.wellevik.ukrpost.track.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;
import com.wellevik.ukrpost.track.app.ui.dialogs.HelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;

/** StatisticsFragment, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * Each state takes the current value as its time and advances it, and each barcode number is
     * the value at insertion. Barcodes therefore differ only when states were added between them.
     */
    private static long time = 1_000;

    /**
     * dispatch is a dd.MM.yyyy date, or null for none. codeAndDates alternates status code and
     * state date, so its length must be even.
     */
    private static void parcel(String dispatch, String... codeAndDates) throws Exception {
        UkrpostBarcode barcode = insertBarcode("RJ" + time + "CN", "", false);
        if (dispatch != null) {
            // Parsed in the default time zone, then saved as epoch milliseconds by updating the
            // inserted row.
            barcode.setDispatchTime(new SimpleDateFormat("dd.MM.yyyy").parse(dispatch).getTime());
            session().getUkrpostBarcodeDao().update(barcode);
        }
        for (int i = 0; i < codeAndDates.length; i += 2) {
            insertState(barcode.getId(), codeAndDates[i], "", codeAndDates[i + 1], time++);
        }
    }

    private static MainActivity openStatistics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_item_statistics, 0);
        // The delivered line fills after the fragment loads, so the test waits for it instead of
        // reading the views at once.
        waitFor(() -> text(activity, R.id.statistics_delivered).length() > 0);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as an empty string, so waitFor can poll before the layout exists,
        // and absent lines compare equal to "".
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void drawerEntryShowsCountsAndTransitDaysAndHelp() throws Exception {
        // The transit figures match the first three parcels. From 01.03, the last states come 2, 5
        // and 6 days later (03.03, 06.03, 07.03), and (2 + 5 + 6) / 3 = 4.33 shows as 4.3.
        parcel("01.03.2024", "41002", "03.03.2024");
        parcel("01.03.2024", "20701", "02.03.2024", "41003", "06.03.2024");
        parcel("01.03.2024", "41022", "07.03.2024");
        parcel(null, "41004", "07.03.2024");
        parcel("01.03.2024", "41002", "07.03.2024", "20701", "08.03.2024");
        parcel(null, "31205", "07.03.2024");
        parcel(null, "10101", "07.03.2024");
        parcel(null, "00000", "");
        parcel(null);

        MainActivity activity = openStatistics();

        assertEquals("Statistics", activity.getTitle().toString());
        assertEquals("Delivered: 4", text(activity, R.id.statistics_delivered));
        assertEquals("On the way: 1", text(activity, R.id.statistics_delivering));
        assertEquals("With problems: 2", text(activity, R.id.statistics_errors));
        assertEquals("Not registered: 2", text(activity, R.id.statistics_not_registered));
        assertEquals("Fastest delivery: 2 days", text(activity, R.id.statistics_fastest));
        assertEquals("Average delivery: 4.3 days", text(activity, R.id.statistics_average));
        assertEquals("Slowest delivery: 6 days", text(activity, R.id.statistics_slowest));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_help, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HelpDialog.TAG) instanceof HelpDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Help", shadowOf(dialog).getTitle().toString());
        WebView page = (WebView) shadowOf(dialog).getView();
        // The page loaded is the URL held in the help_statistics string.
        assertEquals(activity.getString(R.string.help_statistics), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutTransitTimesOnlyCountsAreShown() throws Exception {
        // Of the two parcels whose last code is 41002, one has no dispatch date and the other's is
        // later than its state date. All three transit lines are expected to stay empty.
        parcel(null, "41002", "03.03.2024");
        parcel("09.03.2024", "41002", "03.03.2024");
        parcel("01.03.2024", "20701", "03.03.2024");

        MainActivity activity = openStatistics();

        assertEquals("Delivered: 2", text(activity, R.id.statistics_delivered));
        assertEquals("On the way: 1", text(activity, R.id.statistics_delivering));
        assertEquals("", text(activity, R.id.statistics_fastest));
        assertEquals("", text(activity, R.id.statistics_average));
        assertEquals("", text(activity, R.id.statistics_slowest));
    }
}
