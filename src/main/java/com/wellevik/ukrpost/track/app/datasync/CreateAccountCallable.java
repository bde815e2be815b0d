/*
 * Adapts SyncScheduler.createSyncAccountTask to an RxJava Func0, so Observable.defer runs account
 * creation with the captured context only when the observable is subscribed.
 */
package com.wellevik.ukrpost.track.app.datasync;

import android.content.Context;

import rx.functions.Func0;

final class CreateAccountCallable implements Func0{
    private final Context context;

    private CreateAccountCallable(Context context) {
        this.context = context;
    }

    public static Func0 create(Context context) {
        return new CreateAccountCallable(context);
    }

    @Override
    public Object call() {
        return SyncScheduler.createSyncAccountTask(context);
    }
}
