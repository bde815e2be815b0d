/*
 * Builds event and exception hits as string maps, which dQ returns as copies.
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics client's hit builder: an event or an exception hit as a map.
 */
public class au {
    private final Map<String, String> hit = new HashMap<>();

    public static au a(String category, String action, String label, Long value) {
        au event = new au();
        event.hit.put("type", "event");
        event.hit.put("category", category);
        event.hit.put("action", action);
        event.hit.put("label", label);
        event.hit.put("value", String.valueOf(value));
        return event;
    }

    public static au a(String description, Boolean fatal) {
        au exception = new au();
        exception.hit.put("type", "exception");
        exception.hit.put("description", description);
        exception.hit.put("fatal", String.valueOf(fatal));
        return exception;
    }

    public Map<String, String> dQ() {
        return new HashMap<>(hit);
    }
}
