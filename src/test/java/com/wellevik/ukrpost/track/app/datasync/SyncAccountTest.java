/*
 * Robolectric tests of what MainActivity's first start sets up for syncing. The single sync
 * account is added and made syncable under the provider authority, with automatic sync and one
 * periodic sync at the stored interval. One immediate sync is requested only when a barcode
 * exists, and setup_complete is set. A second start must change none of this. Completion of the
 * setup work is detected by counting "onCompleted" messages captured by a Timber tree planted in
 * setUp and removed in tearDown.
 */
package com.wellevik.ukrpost.track.app.datasync;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/** Launching MainActivity sets up the sync account once. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountTest {
    /**
     * The authority under which the account's sync settings are read back.
     */
    private static final String AUTHORITY = "com.wellevik.ukrpost.track.datasync.provider";
    /**
     * A copy-on-write list, because messages may be added from background threads while waitFor
     * reads the list on the test thread.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Account account = GenericAccountService.ACCOUNT;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The tree keeps only the message text; priority, tag and throwable are dropped.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        // Uprooting stops trees planted by earlier tests from receiving messages logged later.
        Timber.uprootAll();
    }

    @Test
    public void firstStartCreatesTheSyncableAccountAndRequestsARefreshOnce() {
        TestSupport.insertBarcode("CP987654321DE", "Boots", false);
        // The interval is stored as a string of seconds; "7200" is expected to come back as a
        // periodic sync with period 7200.
        prefs.edit().putString("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC_INTERVAL", "7200").commit();
        start(1);

        assertArrayEquals(new Account[]{account}, AccountManager.get(app).getAccounts());
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        assertEquals(7200, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
        // syncRequests counts requestSync calls for this account and authority, so exactly one
        // immediate sync was asked for.
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
        assertTrue(prefs.getBoolean("setup_complete", false));

        // The second start waits for a second "onCompleted"; unchanged counts show the setup was
        // not repeated.
        start(2);
        assertEquals(1, AccountManager.get(app).getAccounts().length);
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
    }

    @Test
    public void firstStartWithoutBarcodesRequestsNoRefresh() {
        start(1);
        assertEquals(1, AccountManager.get(app).getAccounts().length);
        // Passing true creates a zero status when none exists, since no request was made for it to
        // record.
        assertEquals(0, ShadowContentResolver.getStatus(account, AUTHORITY, true).syncRequests);
        assertTrue(prefs.getBoolean("setup_complete", false));
    }

    private void start(int starts) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // log is never cleared within a test, so the count is cumulative: 1 after the first start,
        // 2 after the second.
        TestSupport.waitFor(() -> log.stream().filter("onCompleted"::equals).count() == starts);
    }
}
