package com.wellevik.ukrpost.track.app.dao;

import a.a.a.g;

/**
 * Properties of entity UkrpostBarcodeState.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UkrpostBarcodeStateDao$Properties {

    /**
     * The first number must equal the column's position in createTable and its offset in
     * readEntity. The quoted names must match the entity field and the BARCODE_STATE column.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Barcode_id = new g(1, long.class, "barcode_id", false, "BARCODE_ID");
    public final static g Code = new g(2, String.class, "code", false, "CODE");
    public final static g Last_office_index = new g(3, String.class, "last_office_index", false, "LAST_OFFICE_INDEX");
    public final static g Last_office = new g(4, String.class, "last_office", false, "LAST_OFFICE");
    public final static g Description = new g(5, String.class, "description", false, "DESCRIPTION");
    public final static g Event_date = new g(6, String.class, "event_date", false, "EVENT_DATE");
    public final static g Update_time = new g(7, long.class, "update_time", false, "UPDATE_TIME");
    public final static g Language = new g(8, String.class, "language", false, "LANGUAGE");
}
