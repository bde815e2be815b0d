/*
 * Singleton Func2 that casts both arguments to ListItem and returns
 * BarcodeListPresenter.compareItems of them, for use where RxJava expects a two-argument
 * comparison.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.ui.list.ListItem;

import rx.functions.Func2;

 final  class CompareFunc implements Func2<Object, Object, Object> { private static final CompareFunc INSTANCE = new CompareFunc(); private CompareFunc(){} public static Func2<Object, Object, Object> getInstance() {return INSTANCE;} @Override public Object call(Object obj0, Object obj1) {return BarcodeListPresenter.compareItems(((ListItem) (obj0)), ((ListItem) (obj1)));}}
