/*
 * Marker type for barcode-state records that adds nothing beyond BaseData's id.
 */
package com.wellevik.ukrpost.track.app.dao;

public interface BarcodeState extends BaseData {

}
