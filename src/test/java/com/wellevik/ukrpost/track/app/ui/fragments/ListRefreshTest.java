/*
 * Drives BarcodeListFragment's pull to refresh inside a Robolectric-built MainActivity, against a
 * local TrackingServer that reads a temporary data file. Each test inserts barcodes through
 * TestSupport and launches the activity until the list shows the expected row count. It then calls
 * onRefresh as a swipe would, and checks the spinner, the list subtitles, the server's request
 * count and the stored states. launch fills the shared fields that the tests and subtitles read,
 * so it must run first.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevik.stubs.TrackingServer;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.datasync.GenericAccountService;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;
import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pull to refresh on the active list, through the tracking service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListRefreshTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards, so data files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TrackingServer server;
    /**
     * TrackingServer reads this file again on every request, so deleting it makes every later
     * request fail.
     */
    private Path data;
    private BarcodeListFragment fragment;
    private SwipeRefreshLayout swipe;
    private ListView list;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFile("parcels.txt").toPath();
        // Each line uses the pipe-separated layout TrackingServer.find splits: barcode, status
        // code, office index, office, event date, then the non-English and the English
        // description.
        server = TestSupport.startServer(data,
                "CP987654321DE|20701|04655|Kyiv CSP|09.03.2017|uk|Item arrived at the sorting center",
                "LZ555666777US|31205|65000|Odesa|11.03.2017|uk|Problem with delivery of the item",
                "RJ214874931CN|41002|01001|Kyiv|14.03.2017|uk|Item delivered personally");
        // Registers the sync account with Robolectric's AccountManager before any activity is
        // built.
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(GenericAccountService.ACCOUNT, null, null);
        // commit() writes synchronously, so the flag is stored before any activity in the test
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("setup_complete", true).commit();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void refreshUpdatesEveryListedBarcodeAndReloads() throws Exception {
        // The barcode inserted with true is not expected on the list: launch waits for two rows,
        // and the refresh queries only two barcodes.
        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        TestSupport.insertBarcode("LZ555666777US", "Hat", false);
        TestSupport.insertBarcode("RJ214874931CN", "Old", true);
        MainActivity activity = launch(2);

        // Calling onRefresh directly does not show the spinner the way a real pull does, so it is
        // switched on first to check that the fragment turns it off.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        // These are the texts for the status codes the server returns for the two listed barcodes.
        List<String> updated = Arrays.asList(activity.getString(R.string.code_20701), activity.getString(R.string.code_31205));
        TestSupport.waitFor(() -> subtitles().containsAll(updated));
        assertFalse(swipe.isRefreshing());
        assertEquals(2, server.requests());

        // With the file gone, TrackingServer.find throws and handle answers 500.
        Files.delete(data);
        swipe.setRefreshing(true);
        fragment.onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        // Exactly one more request is expected, so the refresh must end at the first failed answer
        // and leave the 2 stored states as they were.
        assertEquals(3, server.requests());
        assertEquals(2, TestSupport.session().getUkrpostBarcodeStateDao().count());
    }

    @Test
    public void refreshStopsAtOnceWithAnEmptyListOrNoNetwork() {
        // With nothing listed, the spinner must be cleared synchronously, without any waitFor.
        MainActivity activity = launch(0);
        swipe.setRefreshing(true);
        fragment.onRefresh();
        assertFalse(swipe.isRefreshing());

        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        // Pausing and resuming is expected to reload the list so that the new barcode appears.
        controller.pause().resume();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no active network from here on.
        shadowOf(cm).setActiveNetworkInfo(null);
        swipe.setRefreshing(true);
        fragment.onRefresh();
        assertFalse(swipe.isRefreshing());
        // Runs the posted main-thread work so the snackbar exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_network_is_not_available), snackbar.getText().toString());
        // Neither the empty list nor the missing network may reach the server.
        assertEquals(0, server.requests());
    }

    @Test
    public void leavingTheListDuringARefreshCancelsIt() throws Exception {
        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        MainActivity activity = launch(1);
        // RxJava hands every error, and every exception a callback throws, to this handler.
        List<Throwable> errors = new ArrayList<>();
        // RxJava 1 refuses a second registered handler, so the plugins are reset first, and reset
        // again in finally for later tests.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            fragment.onRefresh();
            // Leaving for the statistics screen right after onRefresh removes the list fragment
            // while its refresh may still be running.
            activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.navigation_view))
                    .getMenu().findItem(R.id.drawer_item_statistics));
            activity.getSupportFragmentManager().executePendingTransactions();
            // Polls for up to about one second (100 × 10 ms) for the first request. It stops early
            // once one arrives and does not fail if none does.
            for (int i = 0; i < 100 && server.requests() == 0; i++) {
                Thread.sleep(10);
            }
            // Leaves 200 ms for the answer, then runs the main-thread work it posted. An error
            // from a callback that reaches the detached fragment would land in errors.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
    }

    /**
     * Runs the activity through create, start, resume and visible, and keeps the list fragment's
     * swipe layout and list in the shared fields. It then waits for exactly listed rows, because
     * the list fills after setup returns.
     */
    private MainActivity launch(int listed) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        fragment = (BarcodeListFragment) activity.getSupportFragmentManager().findFragmentByTag(BarcodeListFragment.TAG);
        swipe = fragment.getView().findViewById(R.id.refresh);
        list = fragment.getView().findViewById(R.id.barcode_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == listed);
        return activity;
    }

    /**
     * Every adapter item must be a ListItem, or the cast fails.
     */
    private List<String> subtitles() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            result.add(((ListItem) list.getAdapter().getItem(i)).subtitle);
        }
        return result;
    }
}
