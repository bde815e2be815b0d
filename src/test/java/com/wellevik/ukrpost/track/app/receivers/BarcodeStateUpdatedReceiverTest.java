/*
 * Tests BarcodeStateUpdatedReceiver by broadcasting the updated action with a long[] of barcode
 * ids and inspecting what Robolectric's notification manager recorded. prefs writes the notify,
 * vibrate and sound preferences, and send broadcasts and then idles the main looper so the
 * receiver runs before the assertions. A single id posts a notification whose id is the barcode id
 * and which opens DetailsActivity. Several ids post one group summary with inbox lines that opens
 * MainActivity, plus one wearable page per barcode. Unknown ids, empty arrays, other actions and
 * disabled notifications post nothing.
 */
package com.wellevik.ukrpost.track.app.receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.TestSupport;
import com.wellevik.ukrpost.track.app.ui.activities.DetailsActivity;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

/** Notifications posted by the manifest's receiver for updated barcodes. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeStateUpdatedReceiverTest {
    /**
     * The action the receiver answers to; the first test shows that an intent with any other
     * action posts nothing.
     */
    private static final String UPDATED = "com.wellevik.ukrpost.track.intent.barcode.updated";
    /**
     * Stored as the sound preference; the notification's sound must equal this value parsed as a
     * Uri.
     */
    private static final String SOUND = "content://media/internal/audio/media/7";
    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow records every posted notification, and cancelAll on the real manager empties
        // it between scenarios.
        notifications = shadowOf(manager);
    }

    @Test
    public void oneIdPostsANotificationThatOpensItsDetails() {
        prefs(true, true, SOUND);
        long id = TestSupport.insertBarcode("CP987654321DE", "Boots", false).getId();
        TestSupport.insertState(id, "20701", "Item arrived at the sorting center", "09.03.2017", 1000);
        // The barcode name fills the single-item title, and the latest state's description becomes
        // the text.
        send(id);

        assertEquals(1, notifications.getAllNotifications().size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_title_single, "Boots"), text(n, Notification.EXTRA_TITLE));
        assertEquals("Item arrived at the sorting center", text(n, Notification.EXTRA_TEXT));
        assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
        assertEquals(Uri.parse(SOUND), n.sound);
        // The content intent must target DetailsActivity with this barcode's id in the barcode_id
        // extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getLongExtra("barcode_id", -1));
        long other = TestSupport.insertBarcode("CP111222333DE", "Hat", false).getId();
        TestSupport.insertState(other, "20701", "Arrived", "09.03.2017", 1000);
        // A second single-id broadcast posts under its own barcode id. Each pending intent keeps
        // its own extra, so neither overwrites the other's target.
        send(other);
        assertEquals(id, opened(notifications.getNotification((int) id).contentIntent));
        assertEquals(other, opened(notifications.getNotification((int) other).contentIntent));

        // Each of the following must post nothing: an id with no stored barcode, an empty id
        // array, a direct onReceive with a different action, and a valid id after notifications
        // are switched off.
        manager.cancelAll();
        send(id + 100);
        send();
        new BarcodeStateUpdatedReceiver().onReceive(app, new Intent("other").putExtra("barcode_ids", new long[]{id}));
        prefs(false, true, SOUND);
        send(id);
        assertEquals(0, notifications.getAllNotifications().size());
    }

    @Test
    public void severalIdsPostOneSummaryThatOpensTheList() {
        // Notifications are on, vibration is off and the sound is an empty string; the defaults
        // must then lack vibrate and the sound must be null.
        prefs(true, false, "");
        long[] ids = new long[5];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = TestSupport.insertBarcode("CP98765432" + i + "DE", "Parcel " + i, false).getId();
            // Only the first barcode gets state 41002. Its inbox line uses the delivered label,
            // while 20701 shows as the delivering label.
            TestSupport.insertState(ids[i], i == 0 ? "41002" : "20701", "text", "09.03.2017", 1000);
        }
        send(ids);

        assertEquals(1, notifications.getAllNotifications().size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_title_multiple, 5), text(n, Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        String delivering = app.getString(R.string.state_delivering);
        // Five ids give only three inbox lines, and the summary text counts the two left out (5 −
        // 3 = 2).
        assertArrayEquals(new String[]{"Parcel 0 " + app.getString(R.string.state_delivered),
                "Parcel 1 " + delivering, "Parcel 2 " + delivering}, lines(n));
        assertEquals(app.getString(R.string.notification_inbox_summary, 2), text(n, Notification.EXTRA_SUMMARY_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);
        assertNull(n.sound);

        manager.cancelAll();
        // With two ids every barcode fits in the lines, so no summary text is set.
        send(ids[3], ids[4]);
        n = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_title_multiple, 2), text(n, Notification.EXTRA_TITLE));
        assertArrayEquals(new String[]{"Parcel 3 " + delivering, "Parcel 4 " + delivering}, lines(n));
        assertNull(n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));

        manager.cancelAll();
        // 9999 matches no barcode and is dropped: the lines and the two wearable pages come only
        // from ids[1] and ids[2], and each page's intent opens its own barcode.
        send(ids[1], 9999, ids[2]);
        n = notifications.getAllNotifications().get(0);
        assertArrayEquals(new String[]{"Parcel 1 " + delivering, "Parcel 2 " + delivering}, lines(n));
        List<Notification> pages = new NotificationCompat.WearableExtender(n).getPages();
        assertEquals(2, pages.size());
        assertEquals(ids[1], opened(pages.get(0).contentIntent));
        assertEquals(ids[2], opened(pages.get(1).contentIntent));
    }

    /**
     * Reads barcode_id from the intent wrapped by the PendingIntent, or -1 when the extra is
     * absent.
     */
    private static long opened(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent().getLongExtra("barcode_id", -1);
    }

    /**
     * commit writes synchronously, so the receiver reads the new values on the next broadcast.
     */
    private void prefs(boolean notify, boolean vibrate, String sound) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION", notify)
                .putBoolean("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_VIBRATION", vibrate)
                .putString("com.wellevik.ukrpost.tracking.KEY_NOTIFICATION_SOUND", sound).commit();
    }

    private void send(long... ids) {
        app.sendBroadcast(new Intent(UPDATED).putExtra("barcode_ids", ids));
        // Idling the main looper runs the receiver queued by sendBroadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns an absent extra into "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    /**
     * Converts the inbox-style text lines to Strings so assertArrayEquals can compare them.
     */
    private static String[] lines(Notification n) {
        return Arrays.stream(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES))
                .map(CharSequence::toString).toArray(String[]::new);
    }
}
