package com.wellevik.ukrpost.track.app.repository;

/**
 * {@link d.c.f} implementation to get all barcodes.
 */
final class AllBarcodesCall implements d.c.f {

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
    public static d.c.f create(BarcodeRepository repository) {
        return new AllBarcodesCall(repository);
    }

    @Override
    public Object call() {
        // Reloads the whole barcode table on every call(); nothing is cached between calls.
        return repository.getAllBarcodes();
    }
}
