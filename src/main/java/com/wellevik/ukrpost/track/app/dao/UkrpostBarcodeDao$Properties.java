package com.wellevik.ukrpost.track.app.dao;

import a.a.a.g;

public class UkrpostBarcodeDao$Properties {
    /**
     * Ordinals 0 to 5 and the column names must match createTable and the readEntity offsets.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Barcode = new g(1, String.class, "barcode", false, "BARCODE");
    public final static g Name = new g(2, String.class, "name", false, "NAME");
    public final static g Shipment_time = new g(3, Long.class, "shipment_time", false, "SHIPMENT_TIME");
    public final static g Delivered = new g(4, Boolean.class, "delivered", false, "DELIVERED");
    public final static g Notes = new g(5, String.class, "notes", false, "NOTES");
}
