package com.wellevik.ukrpost.track.app.datasync.tracking;

import com.wellevik.network.TrackingData;

import d.c.g;

/**
 * Stateless, so one shared instance serves every request and simply applies
 * BarcodeUpdater.normalize.
 */
final class NormalizerHolder implements g {
    private static final NormalizerHolder INSTANCE = new NormalizerHolder();

    private NormalizerHolder() {
    }

    public static g getNormalizer() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BarcodeUpdater.normalize((TrackingData) o);
    }
}
