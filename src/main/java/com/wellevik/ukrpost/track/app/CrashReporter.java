/*
 * Subclass of bg whose override of a turns a thread name and a throwable into one string that
 * carries the full stack trace. PostTrackApplication creates one per process start and hands it to
 * t.
 */
package com.wellevik.ukrpost.track.app;

import android.content.Context;
import android.util.Log;

import com.a.a.a.a.bg;

import java.util.Collection;

/**
 * Describes an exception as the thread name in braces followed by the stack trace.
 */
class CrashReporter extends bg {

    final PostTrackApplication application;

    /**
     * The context and collection go straight to the bg constructor. PostTrackApplication passes
     * null for the collection.
     */
    CrashReporter(PostTrackApplication application, Context context, Collection collection) {
        super(context, collection);
        this.application = application;
    }

    @Override
    public String a(String threadName, Throwable throwable) {
        // getStackTraceString includes the cause chain. Thread main with an IllegalStateException
        // gives "{main} java.lang.IllegalStateException…" with every frame on its own line.
        String stacktrace = Log.getStackTraceString(throwable);
        StringBuilder builder = new StringBuilder("{");
        builder.append(threadName);
        builder.append("}");
        builder.append(' ');
        builder.append(stacktrace);
        return builder.toString();
    }
}
