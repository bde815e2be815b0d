/*
 * Display side of the barcode list: BarcodeListAction passes the mapped items to showBarcodes, and
 * the other methods toggle refresh, sync and enabled state.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import java.util.List;

public interface BarcodeListView {

    void showBarcodes(List<ListItem> items);

    boolean isNetworkAvailable();

    void showMessage(String message);

    void setRefreshing(boolean refreshing);

    void setSyncing(boolean syncing);

    void setListEnabled(boolean enabled);


}
