/*
 * Maps UkrpostBarcodeState to the BARCODE_STATE table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into a statement, readEntity builds or
 * refills one from a cursor, and attachEntity gives each loaded entity the session. Column
 * positions 0 to 8 must agree across the CREATE statement, bindValues, readEntity and Properties.
 * The deep methods join each state to its BARCODE row in one query, so the to-one barcode is set
 * without a second lookup. They rely on the session given to the two-argument constructor.
 */
package com.wellevik.ukrpost.track.app.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.SqlUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "BARCODE_STATE".
*/
public class UkrpostBarcodeStateDao extends AbstractDao<UkrpostBarcodeState, Long> {

    public static final String TABLENAME = "BARCODE_STATE";

    private String selectDeep;
    /**
     * Stays null when the one-argument constructor is used; the deep methods read the barcode DAO
     * through it.
     */
    private DaoSession daoSession;


    public UkrpostBarcodeStateDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public UkrpostBarcodeStateDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BARCODE_STATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BARCODE_ID' INTEGER NOT NULL ," + // 1: barcode_id
                "'CODE' TEXT NOT NULL ," + // 2: code
                "'LAST_OFFICE_INDEX' TEXT," + // 3: last_office_index
                "'LAST_OFFICE' TEXT," + // 4: last_office
                "'DESCRIPTION' TEXT NOT NULL ," + // 5: description
                "'EVENT_DATE' TEXT NOT NULL ," + // 6: event_date
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 7: update_time
                "'LANGUAGE' TEXT NOT NULL );"); // 8: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BARCODE_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UkrpostBarcodeState entity) {
        // Clearing first makes a skipped null field bind as SQL NULL rather than keep a value from
        // an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBarcode_id());
        // code, description, event_date and language are bound without a null check, matching
        // their NOT NULL columns; Android's bindString throws IllegalArgumentException on null.
        stmt.bindString(3, entity.getCode());
 
        String last_office_index = entity.getLast_office_index();
        if (last_office_index != null) {
            stmt.bindString(4, last_office_index);
        }
 
        String last_office = entity.getLast_office();
        if (last_office != null) {
            stmt.bindString(5, last_office);
        }
        stmt.bindString(6, entity.getDescription());
        stmt.bindString(7, entity.getEvent_date());
        stmt.bindLong(8, entity.getUpdate_time());
        stmt.bindString(9, entity.getLanguage());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UkrpostBarcodeState entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class allow update and refresh for this entity.
        return true;
    }
    
    @Override
    protected void attachEntity(UkrpostBarcodeState entity) {
        super.attachEntity(entity);
        // Without the session, entities loaded here could not resolve getUkrpostBarcode or use
        // delete, refresh or update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public UkrpostBarcodeState readEntity(Cursor cursor, int offset) {
        // offset lets the same code read from a joined cursor: the state columns start at 0 and a
        // following table's columns start after them.
        UkrpostBarcodeState entity = new UkrpostBarcodeState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // barcode_id
            cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // last_office_index
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // last_office
            cursor.getString(offset + 5), // description
            cursor.getString(offset + 6), // event_date
            cursor.getLong(offset + 7), // update_time
            cursor.getString(offset + 8) // language
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UkrpostBarcodeState entity, int offset) {
        // Fills an existing instance in place, as used when refreshing, so nullable columns are
        // reset to null rather than left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBarcode_id(cursor.getLong(offset + 1));
        entity.setCode(cursor.getString(offset + 2));
        entity.setLast_office_index(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_office(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.getString(offset + 5));
        entity.setEvent_date(cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.getLong(offset + 7));
        entity.setLanguage(cursor.getString(offset + 8));
     }
    
    @Override
    protected Long updateKeyAfterInsert(UkrpostBarcodeState entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id, which is why id can be null
        // beforehand.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds (once) the SELECT that joins each state with its barcode. */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases the state table and T0 the barcode table, so equal column names in the two
            // tables stay distinct.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUkrpostBarcodeDao().getAllColumns());
            builder.append(" FROM BARCODE_STATE T");
            // LEFT JOIN keeps states whose barcode row is missing; the T0 columns are then NULL.
            builder.append(" LEFT JOIN BARCODE T0 ON T.'BARCODE_ID'=T0.'_id'");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
      
    protected UkrpostBarcodeState loadCurrentDeep(Cursor cursor, boolean lock) {
        UkrpostBarcodeState entity = loadCurrent(cursor, 0, lock);
        // The state has nine columns, so the barcode's columns begin at index 9 in the joined row.
        int offset = getAllColumns().length;

        UkrpostBarcode ukrpostBarcode = loadCurrentOther(daoSession.getUkrpostBarcodeDao(), cursor, offset);
        // When no barcode is read from the join, the relation is left unset, and getUkrpostBarcode
        // falls back to a lazy load by barcode_id.
        if(ukrpostBarcode != null) {
            entity.setUkrpostBarcode(ukrpostBarcode);
        }

        return entity;    
    }

    public UkrpostBarcodeState loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text for the placeholder in the appended primary-key condition.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so that this single load takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new UkrpostBarcodeState objects. */
    public List<UkrpostBarcodeState> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<UkrpostBarcodeState> list = new ArrayList<UkrpostBarcodeState>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, and room is reserved for
            // count rows, so each row loads with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<UkrpostBarcodeState> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UkrpostBarcodeState> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL after the trailing space, so it must start with WHERE (or
        // be empty) and take values through selectionArg, e.g. queryDeep("WHERE T.BARCODE_ID=?",
        // "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Properties of entity UkrpostBarcodeState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each Property's ordinal equals its column index in the table and cursor; the true flag
         * marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Barcode_id = new Property(1, long.class, "barcode_id", false, "BARCODE_ID");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Last_office_index = new Property(3, String.class, "last_office_index", false, "LAST_OFFICE_INDEX");
        public final static Property Last_office = new Property(4, String.class, "last_office", false, "LAST_OFFICE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Event_date = new Property(6, String.class, "event_date", false, "EVENT_DATE");
        public final static Property Update_time = new Property(7, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Language = new Property(8, String.class, "language", false, "LANGUAGE");
    }
}
