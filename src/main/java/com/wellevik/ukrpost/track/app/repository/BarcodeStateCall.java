package com.wellevik.ukrpost.track.app.repository;

import rx.functions.Func0;

/**
 * Keeps the barcode id given at creation and runs findLatestStateRx only when call() is invoked.
 */
final class BarcodeStateCall implements Func0 {

    private final BarcodeStateRepository repository;

    private final long barcodeId;

    private BarcodeStateCall(BarcodeStateRepository repository, long barcodeId) {
        this.repository = repository;
        this.barcodeId = barcodeId;
    }

    /**
     * Creates instance of {@link BarcodeStateCall}.
     *
     * @param repository barcode state repository.
     * @param barcodeId selected barcode identifier.
     * @return instance of {@link BarcodeStateCall}.
     */
    public static Func0 create(BarcodeStateRepository repository, long barcodeId) {
        return new BarcodeStateCall(repository, barcodeId);
    }

    @Override
    public Object call() {
        return repository.findLatestStateRx(barcodeId);
    }
}
