/*
 * Receives computed delivery statistics. StatsPresenter.applyStats always calls setCounts but may
 * skip the other setters.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

public interface StatsView {

    void setMinimum(int minimum);

    void setMaximum(int maximum);

    void setCounts(int delivered, int delivering, int alertCount, int notRegistered);

    void setAverage(float average);
}
