package com.wellevik.ukrpost.track.app.repository;

import rx.functions.Func0;

/**
 * Keeps the delivered flag given at creation and runs getBarcodesByDelivered only when call() is
 * invoked.
 */
final class DeliveredBarcodesCall implements Func0 {

    private final BarcodeRepository repository;

    private final boolean delivered;

    private DeliveredBarcodesCall(BarcodeRepository repository, boolean delivered) {
        this.repository = repository;
        this.delivered = delivered;
    }

    /**
     * Creates instance of {@link DeliveredBarcodesCall}.
     *
     * @param repository barcode repository.
     * @param delivered barcode delivered state.
     * @return instance of {@link DeliveredBarcodesCall}.
     */
    public static Func0 create(BarcodeRepository repository, boolean delivered) {
        return new DeliveredBarcodesCall(repository, delivered);
    }

    @Override
    public Object call() {
        // Returns the Observable built by the repository, typed as Object to match Func0.
        return repository.getBarcodesByDelivered(delivered);
    }
}
