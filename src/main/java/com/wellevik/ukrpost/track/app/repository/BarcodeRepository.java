/*
 * Gives access to barcode rows through the DAO taken from a DaoSession. Synchronous methods query,
 * insert, update and delete directly. Each *Async method wraps a Func0 (AllBarcodesCall,
 * BarcodeByIdCall or DeliveredBarcodesCall) in Observable.defer. That Func0 calls back into a
 * package-private helper, so the query runs on every subscription, on the subscribing thread, not
 * when the Observable is built.
 */
package com.wellevik.ukrpost.track.app.repository;

import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeDao;

import rx.Observable;

import java.util.List;

public class BarcodeRepository {

    private final UkrpostBarcodeDao barcodeDao;

    public BarcodeRepository(DaoSession daoSession) {
        barcodeDao = daoSession.getUkrpostBarcodeDao();
    }

    /**
     * These package-private helpers are what the *Call classes invoke from call(); each hands its
     * result to Observable.just.
     */
    final Observable getAllBarcodes() {
        List<UkrpostBarcode> barcodes = barcodeDao.loadAll();
        return Observable.just(barcodes);
    }

    /**
     * load returns null when no row has this id, and Observable.just(null) then emits a single
     * null item rather than completing empty.
     */
    final Observable getBarcode(long barcodeId) {
        UkrpostBarcode barcode = barcodeDao.load(barcodeId);
        return Observable.just(barcode);
    }

    final Observable getBarcodesByDelivered(boolean delivered) {
        List<UkrpostBarcode> barcodes = queryByDelivered(delivered);
        return Observable.just(barcodes);
    }

    /**
     * Matches the Barcode column exactly. Any count above zero means the code is already stored.
     */
    public boolean hasBarcode(String code) {
        long count = barcodeDao.queryBuilder().where(UkrpostBarcodeDao.Properties.Barcode.eq(code)).count();
        return count > 0L;
    }

    public void updateBarcode(UkrpostBarcode barcode) {
        barcodeDao.update(barcode);
    }

    public void deleteBarcode(Long barcodeId) {
        barcodeDao.deleteByKey(barcodeId);
    }

    /**
     * Loads the full rows first so that every other column is written back unchanged. Only the
     * archived flag changes, and all rows are saved in one transaction. Ids with no row are simply
     * absent from the list.
     */
    public void setArchived(List<Long> barcodeIds, boolean archived) {
        List<UkrpostBarcode> barcodes = getBarcodesByIds(barcodeIds);
        for (UkrpostBarcode barcode : barcodes) {
            barcode.setArchived(archived);
        }
        barcodeDao.updateInTx(barcodes);
    }

    public long insertBarcode(UkrpostBarcode barcode) {
        return barcodeDao.insert(barcode);
    }

    public Observable<List<UkrpostBarcode>> getAllBarcodesAsync() {
        return Observable.defer(AllBarcodesCall.create(this));
    }

    public void deleteBarcodes(List<Long> idsToRemove) {
        // Removes all given keys in one transaction. Their states in BarcodeStateRepository are
        // deleted separately.
        barcodeDao.deleteByKeyInTx(idsToRemove);
    }

    public Observable<UkrpostBarcode> getBarcodeAsync(long barcodeId) {
        return Observable.defer(BarcodeByIdCall.create(this, barcodeId));
    }

    public List<UkrpostBarcode> getBarcodesByIds(List<Long> ids) {
        return barcodeDao.queryBuilder().where(UkrpostBarcodeDao.Properties.Id.in(ids)).list();
    }

    public boolean isEmpty() {
        // Answers by listing every row and testing whether that list is empty.
        return barcodeDao.queryBuilder().list().isEmpty();
    }

    public List<UkrpostBarcode> queryByDelivered(boolean delivered) {
        return barcodeDao.queryBuilder().where(UkrpostBarcodeDao.Properties.Delivered.eq(delivered)).list();
    }

    public Observable<List<UkrpostBarcode>> getDeliveredBarcodesAsync(boolean delivered) {
        return Observable.defer(DeliveredBarcodesCall.create(this, delivered));
    }
}
