package com.wellevik.ukrpost.track.app.ui.barcodes;

import rx.functions.Action1;

 /**
  * Hands the computed StatsResult to the presenter. It keeps the presenter reachable while
  * subscribed.
  */
 final  class StatsUpdateAction implements Action1<Object> { private final StatsPresenter presenter; private StatsUpdateAction(StatsPresenter presenter){this.presenter = presenter;} public static Action1<Object> create(StatsPresenter presenter) {return new StatsUpdateAction(presenter);} @Override public void call(Object obj0) {presenter.applyStats(((StatsResult) (obj0)));}}
