/*
 * Tracked parcel record: barcode text, label, notes, dispatch time, archived flag and a type code,
 * of which TYPE_UKRPOST is the only one defined.
 */
package com.wellevik.ukrpost.track.app.dao;

public interface Barcode extends BaseData {
    public static final int TYPE_UKRPOST = 1;

    public String getBarcode();

    public String getName();

    public String getNotes();

    public Long getDispatchTime();

    public boolean isArchived();

    public void setArchived(boolean archive);

    public void setDispatchTime(Long time);

    public int getType();

}
