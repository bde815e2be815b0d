package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.ukrpost.track.app.dao.Barcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

import d.c.h;

/**
 * Combines a freshly fetched state with the latest stored state and returns BarcodeUpdater's
 * result code. The new state comes first, the last state second.
 */
final class UpdateCombiner implements h {
    private final BarcodeUpdater updater;
    private final Barcode barcode;

    private UpdateCombiner(BarcodeUpdater updater, Barcode barcode) {
        this.updater = updater;
        this.barcode = barcode;
    }

    public static h create(BarcodeUpdater updater, Barcode barcode) {
        return new UpdateCombiner(updater, barcode);
    }

    @Override
    public Object e(Object newState, Object lastState) {
        return updater.combineStates(barcode, (UkrpostBarcodeState) newState, (UkrpostBarcodeState) lastState);
    }
}
