/*
 * Singleton Func1 that casts the object to a list of Barcode and returns Observable.from over it.
 * Barcodes are emitted in list order, and an empty list completes with no items.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.Barcode;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

 final  class FlattenFunc implements Func1<Object, Object> { private static final FlattenFunc INSTANCE = new FlattenFunc(); private FlattenFunc(){} public static Func1<Object, Object> getInstance() {return INSTANCE;} @Override public Object call(Object obj0) {return Observable.from(((List<Barcode>) (obj0)));}}
