/*
 * Computes delivery statistics over all stored barcodes. attachView subscribes to
 * getAllBarcodesAsync, maps the whole list through computeStats, and hands the resulting
 * StatsResult to applyStats. computeStats looks up each barcode's latest state in turn and counts
 * it by DeliveryState. For delivered items it also collects in-transit day counts, which feed the
 * minimum, the maximum and the average. applyStats leaves out the values that are still at their
 * starting sentinels.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.Context;

import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.datasync.tracking.DeliveryState;
import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.util.BarcodeUtils;

import timber.log.Timber;

import java.util.List;

public class StatsPresenter extends BasePresenter {

    private final BarcodeStateRepository stateRepository;
    private final BarcodeRepository barcodeRepository;
    private StatsView view;

    public StatsPresenter(Context context) {
        DaoSession daoSession = ((DbSessionHolder) context.getApplicationContext()).getDaoSession();
        stateRepository = new BarcodeStateRepository(daoSession);
        barcodeRepository = new BarcodeRepository(daoSession);
    }

    /**
     * Integer.MAX_VALUE and Integer.MIN_VALUE mean no day count was seen, so those setters are
     * skipped. setCounts is always called, even with all zeros for an empty list.
     */
    void applyStats(StatsResult r) {
        if (r.minimum != Integer.MAX_VALUE) {
            view.setMinimum(r.minimum);
        }
        if (r.maximum != Integer.MIN_VALUE) {
            view.setMaximum(r.maximum);
        }
        // The average stays 0 when no day count was summed, and then the view's average is left
        // untouched.
        if (r.average != 0) {
            view.setAverage(r.average);
        }
        view.setCounts(r.delivered, r.delivering, r.alertCount, r.notRegistered);
    }

    final StatsResult computeStats(List<UkrpostBarcode> barcodes) {
        StatsResult r = new StatsResult();
        int sum = 0, size = 0;
        for (UkrpostBarcode barcode : barcodes) {
            // One synchronous lookup per barcode runs inside the map step, so the cost grows with
            // the number of barcodes.
            UkrpostBarcodeState state = stateRepository.findLatestState(barcode.getId());
            DeliveryState deliveryState = DeliveryState.fromState(state);

            if (deliveryState == DeliveryState.DELIVERED) {
                r.delivered++;
                Integer inTransit = BarcodeUtils.getDaysInTransit(barcode, state);
                if (inTransit != null) {
                    // For days 2, 5 and 6 the minimum ends at 2 and the maximum at 6. A delivered
                    // item without a day count still adds to delivered but not to these.
                    r.minimum = Math.min(r.minimum, inTransit);
                    r.maximum = Math.max(r.maximum, inTransit);
                    size++;
                    sum += inTransit;
                }
            } else if (deliveryState == DeliveryState.DELIVERING) {
                r.delivering++;
            } else if (deliveryState == DeliveryState.ALERT_STATE
                    || deliveryState == DeliveryState.NOT_DELIVERED_STATE) {
                r.alertCount++;
            } else if (deliveryState == DeliveryState.NOT_REGISTERED
                    || deliveryState == DeliveryState.NO_STATE) {
                // A state that matches none of these branches adds to no count.
                r.notRegistered++;
            }
        }
        if (size != 0) {
            // Days 2, 5 and 6 give sum 13, size 3 and average 4.33.
            r.average = (float) sum / size;
        }
        return r;
    }

    static void logError(Throwable throwable) {
        Timber.e(throwable, "Error");
    }

    /**
     * view is assigned before subscribing because applyStats writes to it when the result arrives.
     */
    public void attachView(StatsView view) {
        this.view = view;

        addSubscription(barcodeRepository.getAllBarcodesAsync()
                .map(StatsFunc.create(this))
                .compose(getSchedulersTransformer())
                .subscribe(StatsUpdateAction.create(this), StatsErrorAction.getInstance()));

    }
}
