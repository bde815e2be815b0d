/*
 * Checked wrapper for the timeout that makes updateAll stop the batch.
 */
package com.wellevik.ukrpost.track.app.datasync.tracking;

public class SyncException extends Exception {
    public SyncException(Throwable th) {
        super(th);
    }
}
