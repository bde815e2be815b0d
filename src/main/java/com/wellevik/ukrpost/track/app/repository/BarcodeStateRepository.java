/*
 * Reads and writes barcode state rows through the DAO from a DaoSession. The latest-state lookups
 * sort one barcode's rows by Update_time, newest first, and keep at most one; they give null when
 * the barcode has no state. findLatestStateAsync defers the same query through BarcodeStateCall
 * until subscription. Deletion by barcode first queries the matching states, turns them into
 * primary keys with CollectionUtils.extractIds, then deletes those keys in one transaction.
 */
package com.wellevik.ukrpost.track.app.repository;

import com.wellevik.network.Language;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeStateDao;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;

import rx.Observable;

import java.util.List;

public class BarcodeStateRepository {

    private final UkrpostBarcodeStateDao stateDao;

    public BarcodeStateRepository(DaoSession daoSession) {
        stateDao = daoSession.getUkrpostBarcodeStateDao();
    }

    public UkrpostBarcodeState findLatestState(long barcodeId) {
        UkrpostBarcodeState result = null;
        // Example: states with Update_time 100, 300 and 200 for this barcode give the row at 300.
        // Without the limit, the whole list would be loaded.
        List<UkrpostBarcodeState> all = stateDao.queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(barcodeId))
                .orderDesc(UkrpostBarcodeStateDao.Properties.Update_time)
                .limit(1)
                .list()
                ;
        // An empty result leaves result null, which callers must handle.
        if (!all.isEmpty()) {
            result = all.get(0);
        }
        return result;
    }

    /**
     * Runs the same query as findLatestState, but hands the result, which may be null, to Observable.just.
     */
    final Observable findLatestStateRx(long barcodeId) {
        UkrpostBarcodeState result = null;
        List<UkrpostBarcodeState> all = stateDao.queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(barcodeId))
                .orderDesc(UkrpostBarcodeStateDao.Properties.Update_time)
                .limit(1)
                .list()
                ;
        if (!all.isEmpty()) {
            result = all.get(0);
        }
        // A barcode with no states makes the Observable emit one null item.
        return Observable.just(result);
    }

    public UkrpostBarcodeState findLatestStateForLanguage(long barcodeId, Language language) {
        UkrpostBarcodeState result = null;
        // Both conditions must hold. The Language column is compared with language.value, so
        // states stored in another language are ignored even if they are newer.
        List<UkrpostBarcodeState> all = stateDao.queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(barcodeId), UkrpostBarcodeStateDao.Properties.Language.eq(language.value))
                .orderDesc(UkrpostBarcodeStateDao.Properties.Update_time)
                .limit(1)
                .list()
                ;
        if (!all.isEmpty()) {
            result = all.get(0);
        }
        return result;
    }

    public void updateState(UkrpostBarcodeState barcodeState) {
        stateDao.update(barcodeState);
    }

    public void insertState(UkrpostBarcodeState barcodeState) {
        stateDao.insert(barcodeState);
    }

    public void deleteStatesByBarcodeIds(List<Long> barcodeIds) {
        List<UkrpostBarcodeState> states = queryStatesByBarcodeIds(barcodeIds);
        List<Long> ids = CollectionUtils.extractIds(states);
        stateDao.deleteByKeyInTx(ids);
    }

    public void deleteStatesByBarcodeId(long barcodeId) {
        // Reads the states first only to collect their keys for deleteByKeyInTx.
        List<UkrpostBarcodeState> states = queryStatesByBarcodeId(barcodeId);
        List<Long> ids = CollectionUtils.extractIds(states);
        stateDao.deleteByKeyInTx(ids);
    }

    private List<UkrpostBarcodeState> queryStatesByBarcodeIds(List<Long> barcodeIds) {
        return stateDao.queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.in(barcodeIds))
                .list()
                ;
    }

    private List<UkrpostBarcodeState> queryStatesByBarcodeId(long barcodeId) {
        return stateDao.queryBuilder()
                .where(UkrpostBarcodeStateDao.Properties.Barcode_id.eq(barcodeId))
                .list()
                ;
    }

    public Observable<UkrpostBarcodeState> findLatestStateAsync(long barcodeId) {
        return Observable.defer(BarcodeStateCall.create(this, barcodeId));
    }
}
