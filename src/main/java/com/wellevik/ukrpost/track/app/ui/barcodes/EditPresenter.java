/*
 * Backs the screen that creates or edits one tracked barcode. An id of -1 means a new barcode, and
 * loadBarcode then starts from an empty one; otherwise it reads the stored barcode off the main
 * thread and fills the view. The dispatch time is held here apart from the text fields and
 * survives restarts through onSaveInstanceState. save writes it together with the fields once
 * validation passes. Call attachView before loading, saving or any date handling, since all of
 * them report to the view.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellevik.status.StatusCodeUtils;
import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.repository.BarcodeRepository;
import com.wellevik.ukrpost.track.app.util.BarcodeUtils;
import com.wellevik.ukrpost.track.app.util.CollectionUtils;
import com.wellevik.ukrpost.track.app.util.SystemUtils;
import com.wellevik.ukrpost.track.app.dao.DbSessionHolder;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import timber.log.Timber;

import rx.Observable;

public class EditPresenter extends BasePresenter {
    /**
     * Bundle key for the dispatch time, which may be null, across saving and restoring.
     */
    private static final String SAVED_KEY = "com.wellevik.ukrpost.track.app.ui.presenters.TIME_INPUT";
    private final Context mContext;
    private final long id;
    private final BarcodeRepository barcodeRepository;
    private EditView view;
    /**
     * Null until loading finishes; save, hasChanges and copyBarcode dereference it, so they need a
     * completed load.
     */
    private UkrpostBarcode barcode;
    /**
     * Edited dispatch time in epoch milliseconds, or null when none is set. It is copied into the
     * barcode only by save.
     */
    private Long dispatchTime;

    public EditPresenter(Context context, long id) {
        mContext = context;
        this.id = id;
        barcodeRepository = new BarcodeRepository(((DbSessionHolder) context.getApplicationContext()).getDaoSession());
    }

    private boolean isCodeTaken(String code) {
        return barcodeRepository.hasBarcode(code);
    }

    /**
     * On a first start the fields and the date come from the loaded barcode. After a restart only
     * the saved date is restored, and the text fields stay as the view has them.
     */
    final void onBarcodeLoaded(Bundle savedState, UkrpostBarcode b) {
        barcode = b;
        if (savedState == null) {
            view.showFields(barcode.getBarcode(), barcode.getName(), barcode.getNotes());
            setDispatchTime(barcode.getDispatchTime());
        } else {
            setDispatchTime((Long) savedState.getSerializable(SAVED_KEY));
        }
    }

    /**
     * Copies the inputs and the held dispatch time into the loaded barcode. A new barcode is
     * inserted and the id the insert returns is used; an existing one is updated and keeps its id.
     */
    private long saveBarcode(String code, String name, String notes) {
        barcode.setBarcode(code);
        barcode.setName(name);
        barcode.setNotes(notes);
        barcode.setDispatchTime(dispatchTime);

        long id;
        if (isNewBarcode()) {
            id = barcodeRepository.insertBarcode(barcode);
        } else {
            barcodeRepository.updateBarcode(barcode);
            id = barcode.getId();
        }
        return id;
    }

    static void logError(Throwable error) {
        Timber.e(error, "Error");
    }

    public void attachView(EditView view) {
        this.view = view;
    }

    /**
     * The callback captures this Bundle, so pass the one the screen was created with; null means a
     * first start.
     */
    public void loadBarcode(Bundle savedInstanceState) {
        Observable<UkrpostBarcode> barcodeObservable =
                isNewBarcode() ? Observable.just(BarcodeUtils.createEmptyBarcode()) : barcodeRepository.getBarcodeAsync(id);
        addSubscription(barcodeObservable
                .compose(getSchedulersTransformer())
                .subscribe(loaded -> onBarcodeLoaded(savedInstanceState, (UkrpostBarcode) loaded), error -> logError((Throwable) error)));
    }

    /**
     * The time is always stored, but it is formatted only while the view is added. A null time, or
     * a view that is not added, sets the date text to empty.
     */
    public void setDispatchTime(Long time) {
        dispatchTime = time;
        String timeStr = dispatchTime == null || !view.isAdded() ? "" : CollectionUtils.formatDispatchDate(mContext,
                dispatchTime);
        view.setDateText(timeStr);
    }

    /**
     * Compares each input and the held dispatch time with the loaded barcode and returns true if
     * any of them differs; two nulls count as equal.
     */
    public boolean hasChanges(String code, String name, String notes) {
        return !TextUtils.equals(name, barcode.getName()) || !TextUtils.equals(code, barcode.getBarcode()) || !TextUtils
                .equals(notes, barcode.getNotes()) ||
                !CollectionUtils.areEqual(dispatchTime, barcode.getDispatchTime());
    }

    /**
     * Rejects a code with an invalid format first, then, for new barcodes only, a code that is
     * already stored, so an edit skips the duplicate check. An exception from the write is
     * reported and shown as a toast instead of reaching the caller.
     */
    public void save(String code, String name, String notes) {
        if (!StatusCodeUtils.isValidBarcode(code)) {
            view.showValidationError(R.string.edit_code_error_invalid_format);
            return;
        }
        if (isNewBarcode() && isCodeTaken(code)) {
            view.showValidationError(R.string.edit_code_error_already_exists);
            return;
        }

        try {
            long barcodeId = saveBarcode(code, name, notes);
            // id is final, so this test repeats the choice saveBarcode made, and an insert goes to
            // onCreated.
            if (isNewBarcode()) {
                view.onCreated(barcodeId);
            } else {
                view.onUpdated(barcodeId);
            }
        } catch (Exception exc) {
            SystemUtils.reportError(mContext, exc, true);
            view.showToastRes(R.string.error_while_saving_data);
        }
    }

    public boolean isNewBarcode() {
        return id == -1;
    }

    public void copyBarcode() {
        SystemUtils.copyToClipboard(mContext, barcode.getBarcode());
        view.showToast(mContext.getString(R.string.edit_copied_to_clipboard_message, barcode.getBarcode()));
    }

    /**
     * Opens the picker at the held date, or at the current time when none is set.
     */
    public void pickDate() {
        long initTime = dispatchTime != null ? dispatchTime : System.currentTimeMillis();
        view.showTimePicker(initTime);
    }

    /**
     * Saves only the date; on restart loadBarcode reloads the barcode itself.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(SAVED_KEY, dispatchTime);
    }
}
