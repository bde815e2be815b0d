/*
 * Entity for one row of the BARCODE table, filled by UkrpostBarcodeDao through the full
 * constructor or the setters. It adapts the generic Barcode contract to the stored fields:
 * dispatch time lives in shipment_time and the archived flag lives in delivered. Both names
 * therefore read and write the same value, and getType always returns TYPE_UKRPOST.
 */
package com.wellevik.ukrpost.track.app.dao;

/**
 * Ukrainian-specific barcode information
 */
public class UkrpostBarcode implements Barcode {

    private Long id;
    private String barcode;
    private String name;
    private Long shipment_time;
    private Boolean delivered;
    private String notes;

    public UkrpostBarcode() {
    }

    public UkrpostBarcode(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, because readEntity passes columns 0 to 5 in
     * exactly this sequence.
     */
    public UkrpostBarcode(Long id, String barcode, String name, Long shipment_time, Boolean delivered, String notes) {
        this.id = id;
        this.barcode = barcode;
        this.name = name;
        this.shipment_time = shipment_time;
        this.delivered = delivered;
        this.notes = notes;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    /**
     * The BARCODE column is NOT NULL and bindValues binds this field without a null check, so a
     * barcode must be set before the entity is inserted.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isArchived() {
        // Archived and delivered are the same stored value, the DELIVERED column; NULL reads as not
        // archived.
        return Boolean.TRUE.equals(getDelivered());
    }

    @Override
    public void setArchived(boolean archive) {
        // The boolean is autoboxed, so after any call here delivered is never null again.
        setDelivered(archive);
    }

    @Override
    public int getType() {
        return Barcode.TYPE_UKRPOST;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getDispatchTime() {
        return getShipment_time();
    }

    @Override
    public void setDispatchTime(Long time) {
        setShipment_time(time);
    }

    /**
     * These deprecated accessors are still the ones UkrpostBarcodeDao uses to bind and read the
     * SHIPMENT_TIME and DELIVERED columns.
     */
    @Deprecated
    public Long getShipment_time() {
        return shipment_time;
    }

    @Deprecated
    public void setShipment_time(Long shipment_time) {
        this.shipment_time = shipment_time;
    }

    @Deprecated
    public Boolean getDelivered() {
        return delivered;
    }

    @Deprecated
    public void setDelivered(Boolean delivered) {
        this.delivered = delivered;
    }

    @Override
    public String toString() {
        return "UkrpostBarcode{" +
                "id=" + id +
                ", barcode='" + barcode + '\'' +
                ", name='" + name + '\'' +
                ", shipment_time=" + shipment_time +
                ", delivered=" + delivered +
                ", notes='" + notes + '\'' +
                '}';
    }

}
