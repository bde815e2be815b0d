package com.wellevik.ukrpost.track.app.datasync;

import android.content.Context;

import d.c.f;

/**
 * Holds the context so account setup runs only when call() is invoked, not when the object is
 * created.
 */
final class CreateAccountCallable implements f{
    private final Context context;

    private CreateAccountCallable(Context context) {
        this.context = context;
    }

    public static f create(Context context) {
        return new CreateAccountCallable(context);
    }

    @Override
    public Object call() {
        return SyncScheduler.createSyncAccountTask(context);
    }
}
