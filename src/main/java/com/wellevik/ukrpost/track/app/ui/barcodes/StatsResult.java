/*
 * Holds per-state counts and day-count bounds; the bounds keep sentinel values until a day count
 * arrives.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

class StatsResult {
    int delivered;
    int delivering;
    int alertCount;
    int notRegistered;
    int minimum = Integer.MAX_VALUE;
    int maximum = Integer.MIN_VALUE;
    float average;
}
