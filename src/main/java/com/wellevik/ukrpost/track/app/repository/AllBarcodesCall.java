package com.wellevik.ukrpost.track.app.repository;

import rx.functions.Func0;

/**
 * {@link Func0} implementation to get all barcodes.
 */
final class AllBarcodesCall implements Func0 {

    private final BarcodeRepository repository;

    private AllBarcodesCall(BarcodeRepository repository) {
        this.repository = repository;
    }

    /**
     * Creates instance of {@link AllBarcodesCall}.
     *
     * @param repository barcode repository.
     * @return instance of {@link AllBarcodesCall}.
     */
    public static Func0 create(BarcodeRepository repository) {
        return new AllBarcodesCall(repository);
    }

    @Override
    public Object call() {
        // Reloads the whole barcode table on every call(); nothing is cached between calls.
        return repository.getAllBarcodes();
    }
}
