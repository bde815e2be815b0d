/*
 * Drives the barcode list screen. It loads active or archived barcodes from the database, turns
 * each one into a ListItem carrying its latest state, sorts them and hands the list to a
 * BarcodeListView. refresh pushes every loaded barcode through BarcodeUpdater and counts the
 * results. onResume and onPause start and stop watching the system sync status, so the list
 * reloads once a sync finishes. Work is subscribed on the io scheduler and observed on the main
 * thread. attachView must come before any call that touches the view.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.ContentResolver;
import android.content.Context;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.util.BarcodeUtils;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;
import com.wellevik.ukrpost.track.app.dao.Barcode;
import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.datasync.GenericAccountService;
import com.wellevik.ukrpost.track.app.datasync.SyncScheduler;
import com.wellevik.ukrpost.track.app.datasync.tracking.BarcodeUpdater;
import com.wellevik.ukrpost.track.app.datasync.tracking.DeliveryState;
import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import timber.log.Timber;

import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarcodeListPresenter extends BasePresenter {
    private final Context mContext;
    private final int mode;
    private final BarcodeRepository barcodeRepository;
    private final BarcodeStateRepository stateRepository;
    private final BarcodeUpdater syncer;
    /**
     * Snapshot of the last loaded list, set through setBarcodes; while it is null or empty,
     * refresh does nothing.
     */
    private List<Barcode> barcodes;
    private BarcodeListView view;
    private Subscription subscription;
    /**
     * Handle of the registered sync status listener, removed and cleared by stopStatusListening;
     * null means none is registered.
     */
    Object statusListener;

    public BarcodeListPresenter(Context context, int mode) {
        mContext = context;
        this.mode = mode;
        // The application context must implement DbSessionHolder, or this cast throws
        // ClassCastException. Both repositories and the updater share the one DaoSession.
        DaoSession session = ((DbSessionHolder) context.getApplicationContext()).getDaoSession();
        barcodeRepository = new BarcodeRepository(session);
        stateRepository = new BarcodeStateRepository(session);
        syncer = new BarcodeUpdater(stateRepository);
    }

    /**
     * Orders items by event time, then delivery state, then ship time, and moves to the next key
     * only on a tie. toListItem stores 0 for a missing event or dispatch time, so those items
     * compare as time 0.
     */
    static Integer compareItems(ListItem i1, ListItem i2) {

        int result = CollectionUtils.compare(i1.getTime(), i2.getTime());
        if (result != 0) {
            return result;
        }
        result = i1.state.compareTo(i2.state);
        if (result != 0) {
            return result;
        }
        return CollectionUtils.compare(i1.shipTime, i2.shipTime);
    }

    /**
     * Reloads only for a positive result, so zero or a negative value keeps the list that is
     * shown. A null result would fail on unboxing.
     */
    final void onResult(Integer result) {
        Timber.d("onNext result %d", result);
        if (result > 0) {
            loadList();
        }
    }

    /**
     * True when the mask holds the ACTIVE or the PENDING sync observer bit. For example,
     * SYNC_OBSERVER_TYPE_PENDING alone gives true and a mask of 0 gives false.
     */
    static Boolean isSyncFlagSet(Integer result) {
        Timber.d("resut = %d", result);
        return (result & (ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE | ContentResolver
                .SYNC_OBSERVER_TYPE_PENDING)) > 0;
    }

    /**
     * Reads the live sync state instead of relying on the mask. The list is disabled while a sync
     * is active and reloaded once no sync is active or pending. A which of -1 skips the reload and
     * only updates the enabled state. The authority string must match the one syncs run under, or
     * both checks report false.
     */
    void onSyncStatusChanged(Integer which) {
        boolean syncActive = ContentResolver.isSyncActive(GenericAccountService.ACCOUNT,
                "com.wellevik.ukrpost.track.datasync.provider");
        boolean syncPending = ContentResolver.isSyncPending(GenericAccountService.ACCOUNT,
                "com.wellevik.ukrpost.track.datasync.provider");
        Timber.d("onStatusChanged syncActive=%b; syncPending = %b", syncActive, syncPending);
        view.setListEnabled(!syncActive);

        if ((which != -1) && !syncActive && !syncPending) {
            loadList();
        }
    }

    static void logSyncError(Throwable error) {
        Timber.e(error, "Error");
    }

    /**
     * Runs one latest-state query per barcode. A barcode with no state gets the no-state text, an
     * event time of 0 and whatever DeliveryState.fromState gives for null. An unparsable event
     * date and a missing dispatch time also become 0.
     */
    ListItem toListItem(Barcode barcode) {
        UkrpostBarcodeState state = stateRepository.findLatestState(barcode.getId());
        String name = BarcodeUtils.getDisplayName(barcode);
        String desc =
                (state != null) ? BarcodeUtils.getStateDescription(mContext, state) : mContext.getString(R.string.state_no_state);
        Date time = (state != null) ? BarcodeUtils.parseEventDate(state) : null;
        long eventTime = (time != null) ? time.getTime() : 0;
        DeliveryState deliveryState = DeliveryState.fromState(state);

        long shipTime = barcode.getDispatchTime() != null ? barcode.getDispatchTime() : 0L;

        return new ListItem(barcode.getId(), name, desc, eventTime, deliveryState, shipTime);
    }

    static void logLoadError(Throwable error) {
        Timber.e(error, "Error");
    }

    /**
     * Each subscription builds a new SyncStatusOnSubscribe bound to this presenter.
     */
    private Observable<Integer> syncStatusObservable() {
        return Observable.create(new SyncStatusOnSubscribe(this));
    }

    /**
     * Clearing the handle after removal makes a repeated call a no-op.
     */
    final void stopStatusListening() {
        if (statusListener != null) {
            ContentResolver.removeStatusChangeListener(statusListener);
            statusListener = null;
        }
    }

    /**
     * Clears both the syncing flag that refresh sets and the refresh indicator.
     */
    final void stopRefreshing() {
        view.setSyncing(false);
        view.setRefreshing(false);
    }

    /**
     * Throws ClassCastException for any Barcode that is not a UkrpostBarcode.
     */
    static UkrpostBarcode asUkrpostBarcode(Barcode b) {
        return (UkrpostBarcode) b;
    }

    /**
     * Logs the failure and turns it into the fixed code 16 instead of rethrowing it.
     */
    static Integer mapErrorToCode(Throwable error) {
        Timber.e(error, "Error");
        return 16;
    }

    static void logUnexpectedError(Throwable error) {
        Timber.e(error, "Error");
    }

    /**
     * Copies the list, so later changes to the caller's list do not alter what refresh works on; a
     * null list throws.
     */
    final void setBarcodes(List list) {
        barcodes = new ArrayList<>(list);
    }

    public void attachView(BarcodeListView view) {
        this.view = view;
    }

    /**
     * Stops early and clears the refresh indicator when nothing is loaded, the network is down or
     * a sync is already running. Otherwise it marks the view as syncing and counts the update
     * results that pass the flag filter. An error anywhere in the chain is replaced by one value
     * from ErrorCodeFunc and ends the stream, so the count covers only what came before it.
     */
    public void refresh() {
        if (barcodes == null || barcodes.isEmpty() || !view.isNetworkAvailable() || SyncScheduler.isSyncActive()) {
            Timber.d("cancel refresh data");
            view.setRefreshing(false);
            return;
        }
        view.setSyncing(true);
        Observable updatedCount = Observable
                .from((List) barcodes)
                .map(BarcodeStatusFunc.getInstance())
                .flatMap(BarcodeStateFunc.create(syncer))
                .onErrorReturn(ErrorCodeFunc.getInstance())
                .filter(SyncFlagFunc.getInstance())
                .count();
        addSubscription(updatedCount.compose(getSchedulersTransformer())
                .doAfterTerminate(StopRefreshingAction.create(this))
                .subscribe(ReloadAction.create(this), ListErrorAction.getInstance()));
    }

    @Override
    public void detach() {
        // The base detach cancels the refresh and list loads still running, then the view is dropped.
        super.detach();
        view = null;
    }

    /**
     * Each call adds a new subscription to the composite. The view is captured when the call is
     * made, so a later attachView does not redirect a load that is already running.
     */
    public void loadList() {
        Timber.d("loadList");
        addSubscription(((Observable) barcodeRepository.getDeliveredBarcodesAsync(isArchived()))
                .doOnNext(ListUpdateAction.create(this))
                .flatMap(FlattenFunc.getInstance())
                .map(BarcodeMapFunc.create(this))
                .toSortedList(CompareFunc.getInstance())
                .compose(getSchedulersTransformer())
                .subscribe(BarcodeListAction.create(view), ReloadErrorAction.getInstance()));
    }

    /**
     * Mode 1 passes true to the repository query; any other mode, for example 0, passes false.
     */
    public boolean isArchived() {
        return mode == 1;
    }

    /**
     * Deletes the barcodes, then their states, and reloads so the view drops them.
     */
    public void delete(List<Long> ids) {
        barcodeRepository.deleteBarcodes(ids);
        stateRepository.deleteStatesByBarcodeIds(ids);
        loadList();
    }

    /**
     * The count in the message is ids.size(); three ids give 3.
     */
    public void markAsActive(List<Long> ids) {
        barcodeRepository.setArchived(ids, false);
        view.showMessage(mContext.getString(R.string.list_marked_as_active, ids.size()));
        loadList();
    }

    public void markAsArchived(List<Long> ids) {
        barcodeRepository.setArchived(ids, true);
        view.showMessage(mContext.getString(R.string.list_marked_as_archive, ids.size()));
        loadList();
    }

    /**
     * Stops only the status listener and its stream; loads and refreshes in the composite keep
     * running until detach.
     */
    public void onPause() {
        stopStatusListening();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reloads first, then subscribes to sync status. Pair each call with onPause, because a second
     * onResume replaces the held subscription.
     */
    public void onResume() {
        loadList();
        subscription = syncStatusObservable()
                .compose(getSchedulersTransformer())
                .subscribe(SyncStatusAction.create(this), SyncErrorAction.getInstance());
    }
}
