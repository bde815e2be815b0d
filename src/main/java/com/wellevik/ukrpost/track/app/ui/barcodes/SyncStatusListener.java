/*
 * Bridges ContentResolver sync status callbacks to RxJava. Each onStatusChanged call forwards the
 * which value and the captured subscriber to SyncStatusOnSubscribe.notifyStatus, which either
 * emits the value or stops listening.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

import android.content.SyncStatusObserver;

import rx.Subscriber;

 final  class SyncStatusListener implements SyncStatusObserver { private final SyncStatusOnSubscribe owner; private final Subscriber subscriber; private SyncStatusListener(SyncStatusOnSubscribe owner, Subscriber subscriber){this.owner = owner; this.subscriber = subscriber;} public static SyncStatusObserver create(SyncStatusOnSubscribe owner, Subscriber subscriber) {return new SyncStatusListener(owner, subscriber);} @Override public void onStatusChanged(int which) {owner.notifyStatus(subscriber, which);}}
