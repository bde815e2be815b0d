/*
 * Contract a barcode detail screen implements so a presenter can push a barcode, its latest state,
 * a count and a date into it. The presenter also uses it to toggle the loading, refresh and
 * progress indicators, open help dialogs and close the screen.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;
import com.wellevik.ukrpost.track.app.dao.UkrpostBarcodeState;

public interface BarcodeDetailView {
    void showCount(Integer count);

    void showDate(Long date);

    void showBarcodeDetails(UkrpostBarcode barcode);

    void showState(UkrpostBarcodeState state);

    void showInfoDialog(String title, String url);

    void showLoading();

    void hideLoading();

    void showEmpty();

    boolean isReady();

    void finish();

    void setRefreshing(boolean refreshing);

    void setTitle(int titleRes);

    void setProgressVisible(boolean visible);
}
