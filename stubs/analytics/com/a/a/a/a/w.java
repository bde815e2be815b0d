package com.a.a.a.a;

/**
 * Stand-in for the analytics client's hit dispatcher; the tracker stand-in keeps hits itself.
 */
public class w {
    private static final w instance = new w();

    public static w dl() {
        return instance;
    }
}
