/*
 * Drives the barcode detail screen. loadBarcode fetches one barcode by id, and onBarcodeLoaded
 * stores it and starts loadState. onStateLoaded then turns the latest saved state into a title,
 * the state, a day count or a loading indicator. syncBarcode asks BarcodeUpdater for a fresh
 * state, and once it is saved onStateSaved reloads the latest state. Each async step is registered
 * with addSubscription, and its results come back through small Action1 classes. attachView must
 * run before any load result arrives, and the barcode-dependent methods expect onBarcodeLoaded to
 * have stored a non-null barcode.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.Context;

import com.wellevik.ukrpost.track.app.dao.DaoSession;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;
import com.wellevik.ukrpost.track.app.datasync.tracking.BarcodeUpdater;
import com.wellevik.ukrpost.track.app.datasync.tracking.DeliveryState;
import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.repository.BarcodeStateRepository;
import com.wellevik.ukrpost.track.app.util.BarcodeUtils;

import timber.log.Timber;

public class BarcodeDetailPresenter extends BasePresenter {

    private final BarcodeStateRepository stateRepository;
    private final BarcodeRepository barcodeRepository;
    private final BarcodeUpdater syncer;
    private final Context mContext;

    /**
     * Null until onBarcodeLoaded runs, and set again on each load.
     */
    private UkrpostBarcode barcode;
    private BarcodeDetailView view;

    /**
     * The application context must implement DbSessionHolder, or the cast throws
     * ClassCastException. Both repositories and the updater share that one DaoSession.
     */
    public BarcodeDetailPresenter(Context context) {
        mContext = context;
        DaoSession daoSession = ((DbSessionHolder) context.getApplicationContext()).getDaoSession();
        barcodeRepository = new BarcodeRepository(daoSession);
        stateRepository = new BarcodeStateRepository(daoSession);
        syncer = new BarcodeUpdater(stateRepository);

    }

    /**
     * A null result means no row matched the id, so the screen closes and no state load starts.
     */
    final void onBarcodeLoaded(UkrpostBarcode barcode) {
        this.barcode = barcode;
        if (this.barcode == null) {
            Timber.e(new IllegalStateException(), "barcode was not found");
            view.finish();
            return;
        }

        view.showBarcodeDetails(this.barcode);
        loadState();
    }

    /**
     * The title is set even when latest is null, since fromState receives the null. A delivered
     * state with a known day count shows that count and returns early, so hideLoading is not
     * called on that path.
     */
    final void onStateLoaded(UkrpostBarcodeState latest) {
        DeliveryState state = DeliveryState.fromState(latest);
        view.setTitle(state.textId);
        if (latest != null) {
            view.showState(latest);

            if (state == DeliveryState.DELIVERED) {
                Integer count = BarcodeUtils.getDaysInTransit(barcode, latest);
                if (count != null) {
                    view.showCount(count);
                    return;
                }
            }

            view.hideLoading();
        } else {
            view.showLoading();
        }
    }

    final void hideLoading() {
        view.setProgressVisible(false);
        view.setRefreshing(false);
    }

    /**
     * Results go to onStateLoaded through BarcodeStateAction, and errors are only logged by
     * DetailLogAction.
     */
    private void loadState() {
        // async load new state
        addSubscription(stateRepository.findLatestStateAsync(barcode.getId())
                .compose(getSchedulersTransformer())
                .subscribe(BarcodeStateAction.create(this), DetailLogAction.getInstance()));
    }

    /**
     * The saved count is ignored; a successful sync only triggers a fresh read of the latest
     * state.
     */
    final void onStateSaved(Integer integer) {
        loadState();
    }

    final void onRefreshError(Throwable throwable) {
        Timber.e(throwable, "Error");
        view.showEmpty();
    }

    static void logDetailError(Throwable throwable) {
        Timber.e(throwable, "Error");
    }

    static void logLoadError(Throwable throwable) {
        Timber.e(throwable, "Error");
    }

    public void attachView(BarcodeDetailView view) {
        this.view = view;
    }

    /**
     * When the view is not ready, only the pull-to-refresh indicator is cleared. Otherwise
     * doAfterTerminate runs hideLoading after either success or error.
     */
    public void syncBarcode() {

        if (!view.isReady()) {
            view.setRefreshing(false);
            return;
        }

        view.setProgressVisible(true);
        addSubscription(syncer.updateStateRx(barcode)
                .compose(getSchedulersTransformer())
                .doAfterTerminate(HideLoadingAction.create(this))
                .subscribe(StateSavedAction.create(this), RefreshErrorAction.create(this)));
    }

    /**
     * Deletes the barcode row first, then its states by the same id, then closes the screen.
     */
    public void deleteBarcode() {
        barcodeRepository.deleteBarcode(barcode.getId());
        stateRepository.deleteStatesByBarcodeId(barcode.getId());
        view.finish();
    }

    /**
     * Flips the flag, persists it, and returns the new value, for example false becomes true and
     * true is returned.
     */
    public boolean toggleArchived() {
        barcode.setArchived(!barcode.isArchived());
        barcodeRepository.updateBarcode(barcode);
        return barcode.isArchived();
    }

    public void openDetails() {
        view.showDate(barcode.getId());
    }

    public void showBarcodeInfo() {
        String barcodeNumber = BarcodeUtils.getDisplayName(barcode);
        String description = BarcodeUtils.getBarcodeDetails(mContext, barcode);
        view.showInfoDialog(barcodeNumber, description);
    }

    /**
     * Returns false before a barcode has loaded, instead of dereferencing null.
     */
    public boolean isArchived() {
        return barcode != null && barcode.isArchived();
    }

    /**
     * Entry point for the screen; the loaded row reaches onBarcodeLoaded through
     * BarcodeDetailLoadAction.
     */
    public void loadBarcode(long id) {
        addSubscription(barcodeRepository.getBarcodeAsync(id)
                .compose(getSchedulersTransformer())
                .subscribe(BarcodeDetailLoadAction.create(this), DetailErrorAction.getInstance()));
    }
}
