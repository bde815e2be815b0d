/*
 * Turns a barcode-updated broadcast into a status notification. onReceive checks the notification
 * preference and the action, then reads the "barcode_ids" long array: one id gives a detailed
 * notification for that barcode, more than one gives a single inbox-style summary, and a null or
 * empty array gives nothing. Both paths load records through the application's DaoSession, start
 * from the builder in buildBaseNotification, and pass the built Notification to
 * applyNotificationDefaults before posting it. Both kinds share the group "parcels_group" and are
 * posted under a barcode id, so a newer post with the same id replaces the older one.
 */
package com.wellevik.ukrpost.track.app.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.util.BarcodeUtils;
import com.wellevik.ukrpost.track.app.util.PreferenceUtils;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.datasync.tracking.DeliveryState;
import com.wellevik.ukrpost.track.app.ui.activities.DetailsActivity;
import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarcodeStateUpdatedReceiver extends BroadcastReceiver {

    /**
     * The expanded view for one barcode puts the full state description under the barcode's
     * display name. It is used both for the single notification and for each wearable page.
     */
    private static NotificationCompat.Style buildBigTextStyle(UkrpostBarcode barcode, UkrpostBarcodeState state) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(state.getDescription());
        style.setBigContentTitle(BarcodeUtils.getDisplayName(barcode));
        return style;
    }

    private static void showSingleNotification(Context context, long barcodeId) {
        Timber.d("showSingleNotification id=%d", barcodeId);
        // The application context is cast to DbSessionHolder, so the Application class must
        // implement it.
        DaoSession daoSession = ((DbSessionHolder)context.getApplicationContext()).getDaoSession();
        final UkrpostBarcode barcode = daoSession.getUkrpostBarcodeDao().load(barcodeId);
        // Either lookup can return null when the barcode is gone by the time the broadcast
        // arrives, and either one missing means no notification is shown.
        final UkrpostBarcodeState state = new BarcodeStateRepository(daoSession).findLatestState(barcodeId);

        if (barcode == null || state == null) {
            Timber.w("barcode with %d cannot be found in db", barcodeId);
            return;
        }

        final Intent startIntent = new Intent(context, DetailsActivity.class);
        startIntent.putExtra("barcode_id", barcodeId);
        // With CLEAR_TOP and SINGLE_TOP, a DetailsActivity already in the task is brought forward
        // and the activities above it are cleared, instead of a new copy being stacked.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the barcode id, so each barcode keeps its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes the extras of that barcode's earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) barcodeId, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = context.getString(R.string.notification_title_single, BarcodeUtils.getDisplayName(barcode));
        Notification notification = buildBaseNotification(context, title)
                .setContentText(state.getDescription())
                .setStyle(buildBigTextStyle(barcode, state))
                .setContentIntent(resultPendingIntent)
                .build();

        // This is called after build() because it edits the flags and defaults fields of the
        // finished Notification.
        applyNotificationDefaults(context, notification);
        // Using the barcode id as the notification id means each barcode has at most one single
        // notification, and a new update for it replaces the old one.
        NotificationManagerCompat.from(context).notify((int)barcodeId, notification);
    }

    /**
     * Auto-cancel removes the notification when it is tapped. Lights are always requested, and
     * vibration only when the preference allows it. Both values are OR-ed in, so bits already set
     * by the builder are kept.
     */
    private static void applyNotificationDefaults(Context context, Notification notification) {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        if (PreferenceUtils.isVibrationEnabled(context)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    private static void showMultipleNotification(Context context, long[] ids) {
        Timber.d("showMultipleNotification id=%s", Arrays.toString(ids));

        DaoSession daoSession = ((DbSessionHolder)context.getApplicationContext()).getDaoSession();

        // One repository serves every findLatestState call in the loop below.
        final BarcodeStateRepository repository = new BarcodeStateRepository(daoSession);

        // Only the first three barcodes are listed; the rest are counted in the summary
        final List<UkrpostBarcode> barcodes = new ArrayList<>(3);
        final List<UkrpostBarcodeState> states = new ArrayList<>(3);
        // For 5 ids this loads ids[0] to ids[2]. An entry stays null when its barcode or state no
        // longer exists.
        for (int i = 0; i < 3 && i < ids.length; i++) {
            barcodes.add(daoSession.getUkrpostBarcodeDao().load(ids[i]));
            states.add(repository.findLatestState(ids[i]));
        }

        final Intent startIntent = new Intent(context, MainActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The title counts every id in the broadcast, not only the listed ones.
        String title = context.getString(R.string.notification_title_multiple, ids.length);

        // Tapping the summary opens MainActivity rather than a single barcode.
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
        final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

        // barcodes.size() also counts null entries. For 5 ids this gives 2 hidden, even if one of
        // the first three is skipped below. When nothing is hidden, no summary text is set.
        int hiddenElements = ids.length - barcodes.size();
        if (hiddenElements > 0) {
            style.setSummaryText(context.getString(R.string.notification_inbox_summary, hiddenElements));
        }

        // Each listed barcode also gets its own built notification, which is handed to
        // wearableExtender and opens that barcode's details. A barcode removed since the broadcast
        // is skipped.
        for (int i = 0; i < barcodes.size(); i++) {
            if (barcodes.get(i) == null || states.get(i) == null) {
                continue;
            }
            // fromState maps the stored state to the label (textId) and the icon (iconId) used for
            // the inbox line and the page.
            DeliveryState deliveryState = DeliveryState.fromState(states.get(i));
            style.addLine(BarcodeUtils.getDisplayName(barcodes.get(i)) + " "
                    + context.getString(deliveryState.textId));

            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("barcode_id", barcodes.get(i).getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // This is the same request code showSingleNotification uses for this barcode, so both
            // share one PendingIntent whose extras FLAG_UPDATE_CURRENT refreshes.
            PendingIntent contentIntent = PendingIntent.getActivity(context, barcodes.get(i).getId().intValue(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentIntent(contentIntent)
                    .setStyle(buildBigTextStyle(barcodes.get(i), states.get(i)))
                    .setSmallIcon(deliveryState.iconId);

            // Pages go only to the wearable extender; the phone shows the inbox lines.
            wearableExtender.addPage(builder.build());
        }

        // setGroupSummary marks this notification as the summary of the "parcels_group" group set
        // in buildBaseNotification.
        Notification notification = buildBaseNotification(context, title)
                .setGroupSummary(true)
                .setStyle(style)
                .extend(wearableExtender)
                .setContentIntent(resultPendingIntent)
                .build();

        applyNotificationDefaults(context, notification);
        // The summary is posted under the first id, so it replaces any single notification already
        // shown for that barcode.
        NotificationManagerCompat.from(context).notify((int)ids[0], notification);
    }

    /**
     * Returns the builder unbuilt so callers can add text, style and intent first. A sound is set
     * only when the stored preference is a non-empty URI string; otherwise no sound is set here.
     */
    private static NotificationCompat.Builder buildBaseNotification(Context context, String title) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_parcel_box)
                .setTicker(title)
                .setContentTitle(title)
                .setCategory("event")
                .setGroup("parcels_group")
                .setColor(context.getResources().getColor(R.color.primary_light))
                .setWhen(System.currentTimeMillis());
        String uriStr = PreferenceUtils.getNotificationSound(context);
        if (!TextUtils.isEmpty(uriStr)) {
            builder.setSound(Uri.parse(uriStr));
        }
        return builder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PreferenceUtils.isNotificationEnabled(context)) {
            return;
        }

        if (!intent.getAction().equals("com.wellevik.ukrpost.track.intent.barcode.updated")) {
            return;
        }

        // The array holds the ids that showSingleNotification and showMultipleNotification load
        // from the database.
        long[] longArray = intent.getLongArrayExtra("barcode_ids");

        if (longArray != null && longArray.length == 1) {
            showSingleNotification(context, longArray[0]);
        } else if (longArray != null && longArray.length > 0){
            showMultipleNotification(context, longArray);
        }
    }

}
