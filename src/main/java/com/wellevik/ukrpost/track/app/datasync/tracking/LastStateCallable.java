package com.wellevik.ukrpost.track.app.datasync.tracking;

import d.c.f;

/**
 * Reads the latest stored state for the barcode only when call() runs, not when it is created.
 */
final class LastStateCallable implements f {
    private final BarcodeUpdater updater;
    private final long barcodeId;

    private LastStateCallable(BarcodeUpdater updater, long barcodeId) {
        this.updater = updater;
        this.barcodeId = barcodeId;
    }

    public static f create(BarcodeUpdater updater, long barcodeId) {
        return new LastStateCallable(updater, barcodeId);
    }

    @Override
    public Object call() {
        return updater.loadLocalState(barcodeId);
    }
}
