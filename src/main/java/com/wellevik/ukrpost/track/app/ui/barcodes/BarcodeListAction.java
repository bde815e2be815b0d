/*
 * Action1 that casts each emitted object to a list of ListItem and hands it to
 * BarcodeListView.showBarcodes. The cast is unchecked, so element types are not verified here.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import java.util.List;

import rx.functions.Action1;

 final  class BarcodeListAction implements Action1<Object> { private final BarcodeListView view; private BarcodeListAction(BarcodeListView view){this.view = view;} public static Action1<Object> create(BarcodeListView view) {return new BarcodeListAction(view);} @Override public void call(Object obj0) {view.showBarcodes(((List<ListItem>) (obj0)));}}
