/*
 * Map step in StatsPresenter.attachView. It casts the emitted object to a list of UkrpostBarcode
 * and returns presenter.computeStats of it, so the whole list becomes one StatsResult.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import com.wellevik.ukrpost.track.app.dao.UkrpostBarcode;

import java.util.List;

import rx.functions.Func1;

 final  class StatsFunc implements Func1<Object, Object> { private final StatsPresenter presenter; private StatsFunc(StatsPresenter presenter){this.presenter = presenter;} public static Func1<Object, Object> create(StatsPresenter presenter) {return new StatsFunc(presenter);} @Override public Object call(Object obj0) {return presenter.computeStats(((List<UkrpostBarcode>) (obj0)));}}
