/*
 * Wraps a MainActivity in a Runnable whose run calls the activity's syncDrawerState, so that sync
 * can be handed anywhere a Runnable is accepted.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

final class DrawerSyncTask implements Runnable {
    private final MainActivity activity;

    private DrawerSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new DrawerSyncTask(activity);
    }

    @Override
    public void run() {
        activity.syncDrawerState();
    }

}
