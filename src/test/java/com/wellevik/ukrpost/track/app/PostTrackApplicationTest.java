/*
 * Tests the application object and MainActivity under Robolectric. The first test checks that the
 * database file exists and that the DAO session's database is open and takes inserts. It then
 * checks that an uncaught exception is recorded as a fatal "exception" entry in p.i(app).hits and
 * then handed to the handler installed here. The second test checks that MainActivity shows a
 * titled toolbar with a navigation icon, a closed drawer and the active item checked, and that it
 * records screen_start and screen_stop entries. The third checks that preference defaults are
 * written on the first start and not written again.
 */
package com.wellevik.ukrpost.track.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.a.a.a.a.p;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The application's database and crash handler, and what MainActivity sets up on start. */
@RunWith(RobolectricTestRunner.class)
public class PostTrackApplicationTest {

    /**
     * Holds the handler that was in place before this class ran, so restoreHandler can put it back
     * for later test classes.
     */
    private static Thread.UncaughtExceptionHandler original;
    /**
     * The lambda appends the thread and then the error, so index 0 is the thread and index 1 the
     * error.
     */
    private static final List<Object> passedOn = new ArrayList<>();

    @BeforeClass
    public static void installPreviousHandler() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        // The crash test expects the application's handler to call this one after recording the
        // crash; if that chaining stopped, passedOn would stay empty and the last two assertions
        // would fail.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            passedOn.add(thread);
            passedOn.add(error);
        });
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void applicationOpensDatabaseAndReportsCrashes() {
        PostTrackApplication app = (PostTrackApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getDaoSession().getDatabase().isOpen());
        assertTrue(app.getDatabasePath("posttrack.db").exists());
        // The barcode is built with a null id, so a non-null id afterwards shows the insert
        // reached the database.
        assertNotNull(TestSupport.insertBarcode("RJ214874931CN", "Gift", false).getId());

        // Clearing first makes index 0 the crash entry rather than anything recorded during
        // start-up.
        p.i(app).hits.clear();
        Thread worker = new Thread("worker");
        RuntimeException error = new IllegalStateException("boom");
        // Calling the handler directly, instead of throwing on a running thread, keeps the test
        // thread alive and the call synchronous.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, error);

        Map<String, String> hit = p.i(app).hits.get(0);
        assertEquals("exception", hit.get("type"));
        assertEquals("true", hit.get("fatal"));
        // The expected description is the thread name in braces, then the exception's toString,
        // then a newline, a tab and "at " starting the first stack frame; the message argument
        // prints the whole description if the check fails.
        assertTrue(hit.get("description"), hit.get("description")
                .startsWith("{worker} java.lang.IllegalStateException: boom\n\tat "));
        assertSame(worker, passedOn.get(0));
        assertSame(error, passedOn.get(1));
    }

    @Test
    public void mainActivityShowsToolbarDrawerAndTracksScreen() {
        // Clearing drops entries from earlier activity starts, so the screen indices below count
        // from this start.
        p.i(RuntimeEnvironment.getApplication()).hits.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);

        assertEquals(activity.getString(R.string.list_active_title), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(navigation.getMenu().findItem(R.id.drawer_item_active).isChecked());
        // The index counts only entries whose type starts with "screen_", so 0 is the first screen
        // entry after the clear.
        assertScreenHit("screen_start", 0);

        // Pausing and stopping should add screen_stop as the second screen entry, before destroy.
        controller.pause().stop();
        assertScreenHit("screen_stop", 1);
        controller.destroy();
    }

    @Test
    public void settingsDefaultsAreAppliedOnlyOnce() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Robolectric gives each test fresh preferences, so the key starts absent.
        assertFalse(prefs.contains("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC"));

        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertTrue(prefs.getBoolean("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC", false));
        assertTrue(prefs.getBoolean("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION", false));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pref_default_auto_sync_interval),
                prefs.getString("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC_INTERVAL", null));

        // After one key is removed, a second start does not write it back, which shows the
        // defaults are applied only on the first start.
        prefs.edit().remove("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC").commit();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertFalse(prefs.contains("com.wellevik.ukrpost.tracking.KEY_AUTO_SYNC"));
    }

    /**
     * Filters the hits down to screen entries, so other entries between them do not shift the
     * index; each match must also name MainActivity's full class name.
     */
    private static void assertScreenHit(String type, int index) {
        List<Map<String, String>> screens = new ArrayList<>();
        for (Map<String, String> hit : p.i(RuntimeEnvironment.getApplication()).hits) {
            if (hit.get("type").startsWith("screen_")) {
                screens.add(hit);
            }
        }
        assertEquals(type, screens.get(index).get("type"));
        assertEquals(MainActivity.class.getName(), screens.get(index).get("screen"));
    }
}
