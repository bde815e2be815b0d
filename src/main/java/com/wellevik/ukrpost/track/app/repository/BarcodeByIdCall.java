package com.wellevik.ukrpost.track.app.repository;

import rx.functions.Func0;

/**
 * Keeps the id given at creation and runs getBarcode only when call() is invoked, on the invoking
 * thread.
 */
final class BarcodeByIdCall implements Func0 {

    private final BarcodeRepository repository;

    private final long barcodeId;

    private BarcodeByIdCall(BarcodeRepository repository, long barcodeId) {
        this.repository = repository;
        this.barcodeId = barcodeId;
    }

    /**
     * Creates instance of {@link BarcodeByIdCall}.
     *
     * @param repository barcode repository.
     * @param barcodeId selected barcode identifier.
     * @return instance of {@link BarcodeByIdCall}.
     */
    public static Func0 create(BarcodeRepository repository, long barcodeId) {
        return new BarcodeByIdCall(repository, barcodeId);
    }

    @Override
    public Object call() {
        return repository.getBarcode(barcodeId);
    }
}
