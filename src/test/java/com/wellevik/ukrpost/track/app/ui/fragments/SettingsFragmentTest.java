/*
 * Opens SettingsActivity the way the main screen's drawer does and checks how SettingsFragment's
 * preferences react to changes. openSettings builds MainActivity, captures the intent its settings
 * item starts, and builds SettingsActivity from it. change plays a user edit through a
 * preference's listener, and syncs reads the periodic syncs registered for the sync account. Each
 * test sets master sync before openSettings, because the summaries checked at once differ with it.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.support.design.widget.NavigationView;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.datasync.GenericAccountService;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;
import com.wellevik.ukrpost.track.app.ui.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** SettingsFragment in SettingsActivity, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Prefix that every preference key looked up here starts with.
     */
    private static final String KEY = "com.wellevik.ukrpost.tracking.";

    private ActivityController<SettingsActivity> controller;

    /**
     * A notification sound the sound test picks; openSettings registers it with the media player
     * shadow.
     */
    private static final Uri PING = Uri.parse("file:///system/media/audio/notifications/Ping.ogg");

    private SettingsFragment openSettings() {
        // ShadowMediaPlayer plays only sources given media info, so the default notification sound
        // and PING are registered with a 1000 ms duration and no preparation delay.
        for (Uri sound : new Uri[] {Settings.System.DEFAULT_NOTIFICATION_URI, PING}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_item_settings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so SettingsActivity receives exactly what the drawer
        // sent.
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // The framework fragment manager is searched, not the support one, by the fragment's
        // layout id.
        return (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    private static List<PeriodicSync> syncs() {
        return ContentResolver.getPeriodicSyncs(GenericAccountService.ACCOUNT,
                "com.wellevik.ukrpost.track.datasync.provider");
    }

    /**
     * Mirrors a user edit: the change listener, if there is one, must accept the value, and then
     * the value is stored according to the preference type. List values must be Strings and
     * checkbox values Booleans. Any other preference gets the String written straight into its
     * shared preferences. Idling the main looper afterwards runs the work the listener posted.
     */
    private static void change(Preference preference, Object value) {
        assertTrue(preference.getOnPreferenceChangeListener() == null
                || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else if (preference instanceof CheckBoxPreference) {
            ((CheckBoxPreference) preference).setChecked((Boolean) value);
        } else {
            preference.getSharedPreferences().edit().putString(preference.getKey(), (String) value).commit();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void intervalAndAutoSyncScheduleThePeriodicSync() {
        ContentResolver.setMasterSyncAutomatically(true);
        SettingsFragment fragment = openSettings();
        ListPreference interval = (ListPreference) fragment.findPreference(KEY + "KEY_AUTO_SYNC_INTERVAL");
        Preference autoSync = fragment.findPreference(KEY + "KEY_AUTO_SYNC");
        // With master sync on, the default interval reads one hour and the auto-sync summary is
        // empty.
        assertEquals("1 hour", interval.getSummary().toString());
        assertEquals("", autoSync.getSummary().toString());

        // The interval is in seconds: 10800 is 3 hours, and the single periodic sync takes that
        // period.
        change(interval, "10800");
        assertEquals("3 hours", interval.getSummary().toString());
        assertEquals(1, syncs().size());
        assertEquals(10800, syncs().get(0).period);

        // Turning auto sync off removes the periodic sync. Turning it back on restores the last
        // chosen interval, not the default.
        change(autoSync, false);
        assertEquals(0, syncs().size());
        change(autoSync, true);
        assertEquals(10800, syncs().get(0).period);
        // With master sync on, the toggle opens no other screen.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        assertTrue(fragment.findPreference(KEY + "KEY_NOTIFICATION") instanceof CheckBoxPreference);
        assertTrue(fragment.findPreference(KEY + "KEY_NOTIFICATION_VIBRATION") instanceof CheckBoxPreference);
    }

    @Test
    public void masterSyncOffIsShownAndTheToggleOpensSystemSyncSettings() {
        ContentResolver.setMasterSyncAutomatically(false);
        SettingsFragment fragment = openSettings();
        Preference autoSync = fragment.findPreference(KEY + "KEY_AUTO_SYNC");
        // With master sync off, the summary says so, and toggling sends the user to the system
        // sync settings instead.
        assertEquals("Automatic sync is turned off in the system settings", autoSync.getSummary().toString());

        change(autoSync, false);
        assertEquals(Settings.ACTION_SYNC_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void soundSummaryIsTheRingtoneTitleSilentOrTheUnloadableAddress() {
        SettingsFragment fragment = openSettings();
        Preference sound = fragment.findPreference(KEY + "KEY_NOTIFICATION_SOUND");
        assertEquals("Default (None)", sound.getSummary().toString());

        // An empty value means silent. The pause and resume check that the same summary is rebuilt
        // from the stored value.
        change(sound, "");
        assertEquals("Silent", sound.getSummary().toString());
        controller.pause().resume();
        assertEquals("Silent", sound.getSummary().toString());

        // For a file address, the summary is its last path segment.
        change(sound, PING.toString());
        assertEquals("Ping.ogg", sound.getSummary().toString());
        controller.pause().resume();
        assertEquals("Ping.ogg", sound.getSummary().toString());

        // Nothing in the test provides this content address, so it cannot be loaded and its full
        // text becomes the summary.
        String deleted = "content://media/internal/audio/media/99";
        change(sound, deleted);
        assertEquals(deleted, sound.getSummary().toString());
    }
}
