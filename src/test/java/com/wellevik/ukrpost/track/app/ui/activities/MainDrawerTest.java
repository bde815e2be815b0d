/*
 * Tests MainActivity's navigation drawer by sending menu items to onNavigationItemSelected, as a
 * tap in the NavigationView would. The choose helper opens the drawer, selects the entry, drives
 * the main looper and the drawer's scroll until the close finishes, asserts that the drawer is
 * closed and returns the handler's result. The list and statistics entries must swap the fragment
 * in fragment_container and set the title. The settings and rate entries instead start other
 * activities, which are read back from the shadow's started-activity queue.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.fragments.BarcodeListFragment;
import com.wellevik.ukrpost.track.app.ui.fragments.StatisticsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The navigation drawer's entries, chosen through the NavigationView's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    /**
     * Each test builds its own MainActivity here before calling choose or shown.
     */
    private MainActivity activity;

    private boolean choose(int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the later closed check shows
        // that selecting the entry closed it.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        boolean selected = activity.onNavigationItemSelected(navigation.getMenu().findItem(id));
        // Running a second of delayed main-thread work, then computeScroll, then idle lets the
        // drawer's close settle. Without this, isDrawerOpen could still report true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The tests expect true for entries that replace the fragment and false for entries that
        // start another activity.
        return selected;
    }

    /**
     * Returns whatever fragment currently occupies fragment_container, or null if it is empty.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listAndStatisticsEntriesReplaceTheFragment() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(choose(R.id.drawer_item_completed));
        assertTrue(shown() instanceof BarcodeListFragment && shown().isResumed());
        assertEquals(BarcodeListFragment.TAG, shown().getTag());
        // The completed entry must pass list type 1 in the fragment arguments and show the archive
        // title.
        assertEquals(1, shown().getArguments().getInt("com.wellevik.ukrpost.track.app.ui.fragments.LIST_TYPE"));
        assertEquals(activity.getString(R.string.list_archive_title), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.list_empty_view));

        assertTrue(choose(R.id.drawer_item_statistics));
        assertTrue(shown() instanceof StatisticsFragment && shown().isResumed());
        assertEquals(activity.getString(R.string.statistics_title), activity.getTitle().toString());

        assertTrue(choose(R.id.drawer_item_active));
        assertTrue(shown() instanceof BarcodeListFragment && shown().isResumed());
        // The default of -1 makes a missing argument fail the test instead of reading as 0, the
        // active list type.
        assertEquals(0, shown().getArguments().getInt("com.wellevik.ukrpost.track.app.ui.fragments.LIST_TYPE", -1));
        assertEquals(activity.getString(R.string.list_active_title), activity.getTitle().toString());
    }

    @Test
    public void settingsEntryOpensSettingsActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings is not a selectable entry, so the handler returns false while still closing the
        // drawer.
        assertFalse(choose(R.id.drawer_item_settings));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Stores an empty string under the notification sound key before the settings screen is
        // built, so that screen starts with a known value for that preference.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND", "").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertNotNull(settings.getSupportActionBar());
        // The settings screen is looked up through the framework fragment manager, not the support
        // one.
        assertNotNull(settings.getFragmentManager().findFragmentById(R.id.settings_fragment));
    }

    @Test
    public void rateEntryOpensTheStoreAppOrTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without activity checking, Robolectric records any start. The first rate choice must
        // therefore show the market URI with FLAG_ACTIVITY_NO_HISTORY set.
        assertFalse(choose(R.id.drawer_item_rate));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.wellevik.ukrpost.track.app", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.wellevik.ukrpost.track.app");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the http store page gets a resolving activity, and checkActivities makes
        // Robolectric refuse intents with no resolving activity. The market intent now fails, and
        // the test expects the activity to fall back to starting the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        assertFalse(choose(R.id.drawer_item_rate));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(web, page.getData());
    }
}
