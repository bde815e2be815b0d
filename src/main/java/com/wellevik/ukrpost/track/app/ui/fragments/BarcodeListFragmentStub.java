/*
 * Empty package-private class with no members or behavior.
 */
package com.wellevik.ukrpost.track.app.ui.fragments;

class BarcodeListFragmentStub {

}
