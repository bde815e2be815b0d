package com.a.a.a.a;

import android.content.Context;

import java.util.Collection;

/**
 * Stand-in for the crash-report client's exception parser: describes an exception in one line.
 */
public class bg {

    public bg(Context context, Collection packages) {
    }

    public String a(String threadName, Throwable throwable) {
        return throwable.getClass().getSimpleName() + " (@" + threadName + ")";
    }
}
