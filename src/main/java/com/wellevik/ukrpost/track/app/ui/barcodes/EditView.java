/*
 * Contract through which EditPresenter fills the edit screen, shows dates, errors and toasts,
 * opens the date picker and reports a saved id.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

public interface EditView {
    void showToast(String message);

    void setDateText(String text);

    void showToastRes(int messageRes);

    void showValidationError(int messageRes);

    void showFields(String code, String name, String notes);

    boolean isAdded();

    void showTimePicker(long initTime);

    void onCreated(long id);

    void onUpdated(long id);
}
