/*
 * Maps ContactEntity objects to rows of the CONTACT_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long id stored in the "_id" column. The ordinals in
 * Properties fix each field's position, and three things must agree with them: the column order in
 * createTable, the statement parameters 1 to 9 filled by bindValues, and the cursor columns
 * offset+0 to offset+8 read by readEntity. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity. USER_ID is declared UNIQUE, so the table cannot hold two rows with
 * the same userId.
 */
package com.calvaza.playticketbar.base.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvaza.playticketbar.contact.dbentity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_ENTITY".
*/
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    /**
     * Table name used by the SQL in createTable and dropTable, which spell it out again as
     * literals, so a rename must change all three.
     */
    public static final String TABLENAME = "CONTACT_ENTITY";

    /**
     * Properties of entity ContactEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the "_id" column; its
         * ordinal 0 is the offset that readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Read back with getLong and no isNull check, which relies on the NOT NULL column in
         * createTable.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * The int-typed properties (TableId, AuthStatus, IsFriend) map to NOT NULL INTEGER columns
         * and are always bound; the String properties map to nullable TEXT columns.
         */
        public final static Property TableId = new Property(2, int.class, "tableId", false, "TABLE_ID");
        public final static Property TrueName = new Property(3, String.class, "trueName", false, "TRUE_NAME");
        public final static Property Company = new Property(4, String.class, "company", false, "COMPANY");
        public final static Property Heading = new Property(5, String.class, "heading", false, "HEADING");
        public final static Property AuthStatus = new Property(6, int.class, "authStatus", false, "AUTH_STATUS");
        public final static Property FirstLetter = new Property(7, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property IsFriend = new Property(8, int.class, "isFriend", false, "IS_FRIEND");
    }


    public ContactEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which passes this DAO its own cloned and scoped config.
     */
    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the row ids of deleted rows. Each column here
        // must stay at the position of its Properties ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL UNIQUE ," + // 1: userId
                "\"TABLE_ID\" INTEGER NOT NULL ," + // 2: tableId
                "\"TRUE_NAME\" TEXT," + // 3: trueName
                "\"COMPANY\" TEXT," + // 4: company
                "\"HEADING\" TEXT," + // 5: heading
                "\"AUTH_STATUS\" INTEGER NOT NULL ," + // 6: authStatus
                "\"FIRST_LETTER\" TEXT," + // 7: firstLetter
                "\"IS_FRIEND\" INTEGER NOT NULL );"); // 8: isFriend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a previous entity's value would stay in that parameter; cleared parameters
        // bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite picks a new row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
        // Parameter index is the property ordinal plus one: userId has ordinal 1 and binds at
        // index 2, and isFriend has ordinal 8 and binds at index 9.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getTableId());
 
        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(4, trueName);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
 
        String heading = entity.getHeading();
        if (heading != null) {
            stmt.bindString(6, heading);
        }
        stmt.bindLong(7, entity.getAuthStatus());
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(8, firstLetter);
        }
        stmt.bindLong(9, entity.getIsFriend());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain android SQLiteStatement;
     * both must change together whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getTableId());
 
        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(4, trueName);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
 
        String heading = entity.getHeading();
        if (heading != null) {
            stmt.bindString(6, heading);
        }
        stmt.bindLong(7, entity.getAuthStatus());
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(8, firstLetter);
        }
        stmt.bindLong(9, entity.getIsFriend());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets this entity's columns start at any position in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. Only the nullable columns are checked with
        // isNull, so a null id or text stays null in the entity.
        ContactEntity entity = new ContactEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // tableId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trueName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // heading
            cursor.getInt(offset + 6), // authStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firstLetter
            cursor.getInt(offset + 8) // isFriend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setTableId(cursor.getInt(offset + 2));
        entity.setTrueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeading(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthStatus(cursor.getInt(offset + 6));
        entity.setFirstLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFriend(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite row id of the inserted row is the "_id"
        // value, so storing it makes the entity's key match its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactEntity entity) {
        // A null entity gives a null key here, whereas hasKey would throw a NullPointerException
        // on null.
        return entity!=null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContactEntity entity) {
        // True only once an id is set, either from a load or after an insert has written the row
        // id back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao update and refresh existing rows of this table.
        return true;
    }
}
