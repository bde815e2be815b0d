/*
 * Stateless singleton Func1 that applies BarcodeUpdater.normalize to each TrackingData in the
 * remote pipeline. The raw cast fails if any other type is mapped through it.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.network.TrackingData;

import rx.functions.Func1;

final class NormalizerHolder implements Func1 {
    private static final NormalizerHolder INSTANCE = new NormalizerHolder();

    private NormalizerHolder() {
    }

    public static Func1 getNormalizer() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BarcodeUpdater.normalize((TrackingData) o);
    }
}
