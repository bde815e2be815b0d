package com.a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-report client's uncaught exception handler: describes the exception,
 * sends it as a fatal exception hit, then hands it on to the previous handler.
 */
public class t implements Thread.UncaughtExceptionHandler {
    private final p tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private bg parser;

    public t(p tracker, w dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
        this.parser = new bg(context, null);
    }

    public void a(bg parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.b(au.a(parser.a(thread.getName(), throwable), true).dQ());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
