/*
 * Holds one tracking-state row for a barcode as a greenDAO entity. The DAO fills it from a cursor
 * and attaches a session, after which delete, refresh and update pass through to that DAO, and
 * getUkrpostBarcode loads the owning barcode by barcode_id and caches it. An instance built with a
 * constructor has no session, so those calls throw DaoException until the DAO attaches it. equals
 * compares the tracking content, not id or update_time, so two rows describing the same event
 * compare equal.
 */
package com.wellevik.ukrpost.track.app.dao;

import de.greenrobot.dao.DaoException;

import android.text.TextUtils;

public class UkrpostBarcodeState implements BarcodeState {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back through setId.
     */
    private Long id;
    /**
     * Foreign key to the barcode's _id; it is primitive, so it is never null and defaults to 0.
     */
    private long barcode_id;
    private String code;
    private String last_office_index;
    private String last_office;
    private String description;
    private String event_date;
    private long update_time;
    private String language;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UkrpostBarcodeStateDao myDao;

    private UkrpostBarcode ukrpostBarcode;
    /**
     * The barcode_id value that ukrpostBarcode was loaded for; if barcode_id later differs, the
     * next getUkrpostBarcode reloads.
     */
    private Long ukrpostBarcode__resolvedKey;


    public UkrpostBarcodeState() {
    }

    public UkrpostBarcodeState(Long id) {
        this.id = id;
    }

    public UkrpostBarcodeState(Long id, long barcode_id, String code, String last_office_index, String last_office, String description, String event_date, long update_time, String language) {
        this.id = id;
        this.barcode_id = barcode_id;
        this.code = code;
        this.last_office_index = last_office_index;
        this.last_office = last_office;
        this.description = description;
        this.event_date = event_date;
        this.update_time = update_time;
        this.language = language;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so delete, refresh and update throw again afterwards.
        myDao = daoSession != null ? daoSession.getUkrpostBarcodeStateDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public boolean equals(Object o) {
        // id and update_time are left out, so a re-fetched state with a new time still equals the
        // stored one; TextUtils.equals treats two nulls as equal.
        if (o instanceof UkrpostBarcodeState) {
            UkrpostBarcodeState e = (UkrpostBarcodeState) o;

            if (barcode_id == e.barcode_id
                    && TextUtils.equals(code, e.code)
                    && TextUtils.equals(last_office_index, e.last_office_index)
                    && TextUtils.equals(event_date, e.event_date)
                    && TextUtils.equals(language, e.language)
                    && TextUtils.equals(last_office, e.last_office)
                    && TextUtils.equals(description, e.description)) {
                return true;
            }
        }
        return false;
    }

    public long getBarcode_id() {
        return barcode_id;
    }

    public java.lang.String getCode() {
        return code;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public java.lang.String getEvent_date() {
        return event_date;
    }

    @Override
    public Long getId() {
        return id;
    }

    public java.lang.String getLanguage() {
        return language;
    }

    public java.lang.String getLast_office() {
        return last_office;
    }

    public java.lang.String getLast_office_index() {
        return last_office_index;
    }

    /** To-one relationship, resolved on first access. */
    public UkrpostBarcode getUkrpostBarcode() {
        long __key = this.barcode_id;
        // Example: resolved for key 3, then setBarcode_id(5) is called, so the keys differ and
        // barcode 5 is loaded. A null result from load is cached for that key as well.
        if (ukrpostBarcode__resolvedKey == null || !ukrpostBarcode__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UkrpostBarcodeDao targetDao = daoSession.getUkrpostBarcodeDao();
            UkrpostBarcode ukrpostBarcodeNew = targetDao.load(__key);
            // The barcode and its key are assigned together under the lock so that a concurrent
            // reader never pairs one barcode with another barcode's key.
            synchronized (this) {
                ukrpostBarcode = ukrpostBarcodeNew;
            	ukrpostBarcode__resolvedKey = __key;
            }
        }
        return ukrpostBarcode;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /** Convenient call for the DAO's refresh of this entity. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setBarcode_id(long barcode_id) {
        this.barcode_id = barcode_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLast_office(String last_office) {
        this.last_office = last_office;
    }

    public void setLast_office_index(String last_office_index) {
        this.last_office_index = last_office_index;
    }

    /** To-one relationship, set the key. */
    public void setUkrpostBarcode(UkrpostBarcode ukrpostBarcode) {
        // Null is rejected because barcode_id is a primitive backed by a NOT NULL column and has
        // no empty value.
        if (ukrpostBarcode == null) {
            throw new DaoException("To-one property 'barcode_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.ukrpostBarcode = ukrpostBarcode;
            barcode_id = ukrpostBarcode.getId();
            // Marks the relation as resolved, so the next get returns this object without a
            // database load.
            ukrpostBarcode__resolvedKey = barcode_id;
        }
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // id is not printed, so two rows with the same content print the same.
        return "UkrpostBarcodeState{" +
                "barcode_id=" + barcode_id +
                ", code='" + code + '\'' +
                ", last_office_index='" + last_office_index + '\'' +
                ", last_office='" + last_office + '\'' +
                ", description='" + description + '\'' +
                ", event_date='" + event_date + '\'' +
                ", update_time=" + update_time +
                ", language='" + language + '\'' +
                '}';
    }

    /** Convenient call for the DAO's update of this entity. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
