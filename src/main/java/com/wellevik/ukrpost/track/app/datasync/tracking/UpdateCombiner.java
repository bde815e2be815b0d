/*
 * Zip function for updateStateRx. Given the fetched state and the latest stored state, null if
 * none, it runs BarcodeUpdater.updateState through combineStates. It returns the result code and
 * stores or refreshes a row as a side effect.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.ukrpost.track.app.dao.Barcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import rx.functions.Func2;

final class UpdateCombiner implements Func2 {
    private final BarcodeUpdater updater;
    private final Barcode barcode;

    private UpdateCombiner(BarcodeUpdater updater, Barcode barcode) {
        this.updater = updater;
        this.barcode = barcode;
    }

    public static Func2 create(BarcodeUpdater updater, Barcode barcode) {
        return new UpdateCombiner(updater, barcode);
    }

    @Override
    public Object call(Object newState, Object lastState) {
        return updater.combineStates(barcode, (UkrpostBarcodeState) newState, (UkrpostBarcodeState) lastState);
    }
}
