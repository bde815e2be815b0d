/*
 * Tests pull to refresh on DetailsActivity against a local tracking server that holds one record.
 * launch waits for the no-state title, so each test refreshes from an empty state table, and
 * refresh sets the spinner and calls onRefresh directly as the swipe would. The first test checks
 * that a refresh stores and shows the state, that a repeat refresh updates the same row, and that
 * with no network the server is never asked. The second deletes the data file to get the service
 * error snackbar.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.wellevik.stubs.TrackingServer;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeStateDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Pull to refresh on the details screen, through the tracking service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsRefreshTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TrackingServer server;
    private Path data;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own temporary data file, so deleting it in one test leaves the others
        // unaffected.
        data = tmp.newFile("parcels.txt").toPath();
        server = TestSupport.startServer(data,
                "CP987654321DE|20701|04655|Kyiv CSP|09.03.2017|uk|Item arrived at the sorting center");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void refreshStoresAndShowsTheNewStateOnlyOnce() {
        long id = TestSupport.insertBarcode("CP987654321DE", "Boots", false).getId();
        DetailsActivity activity = launch(id);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_referesh_container);
        TextView description = activity.findViewById(R.id.state_description);

        // The first refresh stores one state, shows its description and turns the spinner off when
        // it finishes.
        refresh(activity, swipe);
        TestSupport.waitFor(() -> "Item arrived at the sorting center".equals(description.getText().toString()));
        assertFalse(swipe.isRefreshing());
        assertEquals(activity.getString(R.string.state_delivering), activity.getTitle().toString());
        List<UkrpostBarcodeState> rows = states(id);
        assertEquals(1, rows.size());
        long firstUpdate = rows.get(0).getUpdate_time();
        // The shown update time is the relative span from the stored update time to now at minute
        // granularity, built with the same DateUtils call.
        assertEquals(DateUtils.getRelativeTimeSpanString(firstUpdate, System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS, 0).toString(),
                ((TextView) activity.findViewById(R.id.state_last_updateTime)).getText().toString());

        // Waits until the clock passes the first update time, so the second write can be told
        // apart by a strictly greater update time.
        TestSupport.waitFor(() -> System.currentTimeMillis() > firstUpdate);
        refresh(activity, swipe);
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        // Fetching the same record again keeps a single row and only moves its update time, and
        // the server has now counted two requests.
        rows = states(id);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getUpdate_time() > firstUpdate);
        assertEquals(2, server.requests());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh stops before any request: the spinner goes off, the
        // network error shows, and the request count stays at 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh(activity, swipe);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(activity.getString(R.string.error_network_is_not_available), snackbar(activity));
        assertEquals(2, server.requests());
    }

    @Test
    public void failingServiceShowsTheErrorSnackbarWithItsAction() throws Exception {
        long id = TestSupport.insertBarcode("CP987654321DE", "Boots", false).getId();
        // Without its data file the server fails the one request, so nothing is stored and the
        // service error snackbar appears with its check-site action.
        Files.delete(data);
        DetailsActivity activity = launch(id);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_referesh_container);

        refresh(activity, swipe);
        TestSupport.waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.details_ukrpost_error), snackbar(activity));
        assertFalse(swipe.isRefreshing());
        assertEquals(0, states(id).size());
        assertEquals(1, server.requests());
        assertEquals(activity.getString(R.string.details_check_site_action),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
    }

    private static DetailsActivity launch(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("barcode_id", id);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        String noState = activity.getString(R.string.state_no_state);
        // The no-state title shows that the initial load has finished before a test starts
        // refreshing.
        TestSupport.waitFor(() -> noState.equals(activity.getTitle().toString()));
        return activity;
    }

    private static void refresh(DetailsActivity activity, SwipeRefreshLayout swipe) {
        // The spinner is set on first so the test can check that the activity turns it off.
        swipe.setRefreshing(true);
        activity.onRefresh();
    }

    /**
     * Reads a barcode's state rows straight from the DAO.
     */
    private static List<UkrpostBarcodeState> states(long id) {
        return TestSupport.session().getUkrpostBarcodeStateDao().queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(id)).list();
    }

    private static String snackbar(DetailsActivity activity) {
        // The snackbar text view uses the design support library's id and is found in the
        // activity's hierarchy once shown.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
