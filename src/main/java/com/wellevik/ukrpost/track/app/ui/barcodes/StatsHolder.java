/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

class StatsHolder {
}
