/*
 * Func1 bound to one updater and one barcode. It turns each normalized TrackingData into a
 * UkrpostBarcodeState through toStateFor, tagged with that barcode's id and the updater's
 * language. It only builds the state; storing happens later in UpdateCombiner.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.network.TrackingData;
import com.wellevik.ukrpost.track.app.dao.Barcode;

import rx.functions.Func1;

final class StateUpdateFunc implements Func1 {
    private final BarcodeUpdater updater;
    private final Barcode barcode;

    private StateUpdateFunc(BarcodeUpdater updater, Barcode barcode) {
        this.updater = updater;
        this.barcode = barcode;
    }

    public static Func1 create(BarcodeUpdater updater, Barcode barcode) {
        return new StateUpdateFunc(updater, barcode);
    }

    @Override
    public Object call(Object trackingData) {
        return updater.toStateFor(barcode, (TrackingData) trackingData);
    }
}
