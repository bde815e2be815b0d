/*
 * Empty marker interface for the main screen, passed to MainPresenter.attachView.
 */
package com.wellevik.ukrpost.track.app.ui.barcodes;

public interface MainView {
}
