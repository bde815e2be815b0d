/*
 * Maps UkrpostBarcode objects to the BARCODE table for greenDAO. createTable and dropTable manage
 * the schema. bindValues writes an entity's fields into a statement prepared by AbstractDao, and
 * readEntity and readKey turn a cursor row starting at a given offset back into an entity or its
 * id. updateKeyAfterInsert copies the new row id into the entity. Statement slots count from 1 and
 * cursor columns count from the offset, but both follow the column order listed in Properties.
 */
package com.wellevik.ukrpost.track.app.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.AbstractDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class UkrpostBarcodeDao extends AbstractDao<UkrpostBarcode, Long> {

    public static final String TABLENAME = "BARCODE";

    public UkrpostBarcodeDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public UkrpostBarcodeDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; without it SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so an insert with a null id gets a
        // fresh value, which updateKeyAfterInsert then stores.
        db.execSQL("CREATE TABLE " + constraint + "'BARCODE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BARCODE' TEXT NOT NULL ," + // 1: barcode
                "'NAME' TEXT," + // 2: name
                "'SHIPMENT_TIME' INTEGER," + // 3: shipment_time
                "'DELIVERED' INTEGER," + // 4: delivered
                "'NOTES' TEXT);"); // 5: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BARCODE'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UkrpostBarcode entity) {
        // A prepared statement may be reused, so old bindings are cleared first. Every nullable
        // field skipped below is then bound as SQL NULL instead of keeping a previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, letting SQLite assign the rowid.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column, so a null barcode cannot be
        // stored.
        stmt.bindString(2, entity.getBarcode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long shipment_time = entity.getShipment_time();
        if (shipment_time != null) {
            stmt.bindLong(4, shipment_time);
        }
 
        Boolean delivered = entity.getDelivered();
        if (delivered != null) {
            // Booleans are stored as 1 or 0, and a null value stays SQL NULL.
            stmt.bindLong(5, delivered ? 1l: 0l);
        }
        
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of the id column within the cursor row; for a cursor over this table
        // alone it is 0.
        return cursor.isNull(offset + 0)? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public UkrpostBarcode readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i; with offset 3, for example, barcode comes from column 4
        // and notes from column 8. Each nullable column is tested with isNull so that SQL NULL
        // becomes a Java null rather than 0 or false.
        UkrpostBarcode entity = new UkrpostBarcode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // shipment_time
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // delivered
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UkrpostBarcode entity, int offset) {
        // Refills an existing entity in place, using the same column layout as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBarcode(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShipment_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDelivered(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setNotes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UkrpostBarcode entity, long rowId) {
        // Writes the SQLite row id back so the entity carries its key after insert, and returns
        // the same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UkrpostBarcode entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each ordinal equals the bind slot in bindValues minus one and the cursor column in
     * readEntity minus the offset; the fourth argument marks Id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Shipment_time = new Property(3, Long.class, "shipment_time", false, "SHIPMENT_TIME");
        public final static Property Delivered = new Property(4, Boolean.class, "delivered", false, "DELIVERED");
        public final static Property Notes = new Property(5, String.class, "notes", false, "NOTES");
    }
}
