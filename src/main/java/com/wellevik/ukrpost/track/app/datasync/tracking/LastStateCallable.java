/*
 * Func0 passed to Observable.defer in BarcodeUpdater.fetchLocal. Each subscription calls
 * loadLocalState, so the latest stored state for the barcode id is read at subscription time.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import rx.functions.Func0;

final class LastStateCallable implements Func0 {
    private final BarcodeUpdater updater;
    private final long barcodeId;

    private LastStateCallable(BarcodeUpdater updater, long barcodeId) {
        this.updater = updater;
        this.barcodeId = barcodeId;
    }

    public static Func0 create(BarcodeUpdater updater, long barcodeId) {
        return new LastStateCallable(updater, barcodeId);
    }

    @Override
    public Object call() {
        return updater.loadLocalState(barcodeId);
    }
}
