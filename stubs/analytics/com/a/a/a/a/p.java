/*
 * Keeps one shared tracker that logs every hit, including screen start and stop hits, and appends
 * it to a synchronized list.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the hosted analytics service's tracker: keeps every hit in memory and logs it
 * instead of sending it anywhere.
 */
public class p {
    private static p instance;

    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized p i(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public void b(Map<String, String> hit) {
        Log.i("Analytics", String.valueOf(hit));
        hits.add(hit);
    }

    public void k(Activity activity) {
        b(screen("screen_start", activity));
    }

    public void l(Activity activity) {
        b(screen("screen_stop", activity));
    }

    private static Map<String, String> screen(String type, Activity activity) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", type);
        hit.put("screen", activity.getClass().getName());
        return hit;
    }
}
