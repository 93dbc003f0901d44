/*
 * Stores BiDataTableEntity objects in the BI_DATATABLE SQLite table for greenDAO, keyed by a GUID
 * string, with each row naming its data set in DATASETGUID. Like BiDataSetDao, it offers static
 * create, drop and upgrade calls plus the cursor and statement callbacks that AbstractDao invokes.
 * The entity's ext list is flattened into twenty fixed columns, EXT0 to EXT19. Reading always
 * yields a list of exactly twenty values, and binding writes list element j to column EXTj.
 * Properties ordinals, CREATE TABLE order, cursor offsets and bind indexes must stay aligned
 * across all 26 columns.
 */
package com.welritor.erp.library.chart.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welritor.erp.library.chart.model.BiDataTableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The key is the GUID string, as in BiDataSetDao.
 */
public class BiDataTableDao extends AbstractDao<BiDataTableEntity, String> {

    public static final String TABLENAME = "BI_DATATABLE";

    /**
     * Column properties of entity BiDataTableEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the fixed fields and 6 to 25 are the ext slots; slot k has ordinal 6
         * + k, so ext19 is 25.
         */
        public final static Property guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property dataSetGuid = new Property(1, String.class,
                "dataSetGuid", false, "DATASETGUID");
        public final static Property loadTime = new Property(2, String.class, "loadTime",
                false, "LOADTIME");
        public final static Property nameValue = new Property(3, String.class, "nameValue",
                false, "NAMEVALUE");
        public final static Property xValue = new Property(4, String.class, "xValue", false,
                "XVALUE");
        public final static Property yValue = new Property(5, String.class, "yValue", false,
                "YVALUE");
        public final static Property ext0 = new Property(6, String.class, "ext0", false,
                "EXT0");
        public final static Property ext1 = new Property(7, String.class, "ext1", false,
                "EXT1");
        public final static Property ext2 = new Property(8, String.class, "ext2", false,
                "EXT2");
        public final static Property ext3 = new Property(9, String.class, "ext3", false,
                "EXT3");
        public final static Property ext4 = new Property(10, String.class, "ext4", false,
                "EXT4");
        public final static Property ext5 = new Property(11, String.class, "ext5", false,
                "EXT5");
        public final static Property ext6 = new Property(12, String.class, "ext6", false,
                "EXT6");
        public final static Property ext7 = new Property(13, String.class, "ext7", false,
                "EXT7");
        public final static Property ext8 = new Property(14, String.class, "ext8", false,
                "EXT8");
        public final static Property ext9 = new Property(15, String.class, "ext9", false,
                "EXT9");
        public final static Property ext10 = new Property(16, String.class, "ext10", false,
                "EXT10");
        public final static Property ext11 = new Property(17, String.class, "ext11", false,
                "EXT11");
        public final static Property ext12 = new Property(18, String.class, "ext12", false,
                "EXT12");
        public final static Property ext13 = new Property(19, String.class, "ext13", false,
                "EXT13");
        public final static Property ext14 = new Property(20, String.class, "ext14", false,
                "EXT14");
        public final static Property ext15 = new Property(21, String.class, "ext15", false,
                "EXT15");
        public final static Property ext16 = new Property(22, String.class, "ext16", false,
                "EXT16");
        public final static Property ext17 = new Property(23, String.class, "ext17", false,
                "EXT17");
        public final static Property ext18 = new Property(24, String.class, "ext18", false,
                "EXT18");
        public final static Property ext19 = new Property(25, String.class, "ext19", false,
                "EXT19");

    }


    public BiDataTableDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // One guard covers the table and all four indexes.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATASETGUID, LOADTIME, NAMEVALUE, XVALUE and YVALUE are NOT NULL. The twenty EXT columns
        // accept NULL, so a row can be saved with fewer than twenty ext values.
        db.execSQL("CREATE TABLE "
                + constraint
                + "'"
                + TABLENAME
                + "' ("
                + "'GUID' TEXT PRIMARY KEY ,'DATASETGUID' TEXT NOT NULL,'LOADTIME' TEXT NOT NULL,'NAMEVALUE' TEXT NOT NULL,'XVALUE' TEXT NOT NULL,'YVALUE' TEXT NOT NULL,'EXT0' TEXT ,'EXT1' TEXT ,'EXT2' TEXT ,'EXT3' TEXT ,'EXT4' TEXT ,'EXT5' TEXT ,'EXT6' TEXT ,'EXT7' TEXT ,'EXT8' TEXT ,'EXT9' TEXT ,'EXT10' TEXT ,'EXT11' TEXT ,'EXT12' TEXT ,'EXT13' TEXT ,'EXT14' TEXT ,'EXT15' TEXT ,'EXT16' TEXT ,'EXT17' TEXT ,'EXT18' TEXT ,'EXT19' TEXT);");


        // The index names must differ from BiDataSetDao's because SQLite index names share one
        // namespace per database.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DATASETGUID ON "
                + TABLENAME + " (DATASETGUID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LOADTIME ON "
                + TABLENAME + " (LOADTIME);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_XVALUE ON "
                + TABLENAME + " (XVALUE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_YVALUE ON "
                + TABLENAME + " (YVALUE);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Also removes the four indexes, which lets upgradeTable recreate them without a guard.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Same rule as BiDataSetDao: below version 16, every stored value is discarded and the table
     * is recreated empty.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {

        if (oldVersion < 16) {
            BiDataTableDao.dropTable(db, true);
            BiDataTableDao.createTable(db, false);
        }


    }


    /**
     * Reads the six fixed columns, then always collects twenty ext values from offset + 6 through
     * offset + 25 in column order, so list index k always matches EXTk.
     */
    @Override
    protected BiDataTableEntity readEntity(Cursor cursor, int offset) {
        BiDataTableEntity entity = new BiDataTableEntity();
        entity.setGuid(cursor.getString(offset + 0));//guid
        entity.setDataSetGuid(cursor.getString(offset + 1));//dataSetGuid
        entity.setLoadTime(cursor.getString(offset + 2));
        entity.setNameValue(cursor.getString(offset + 3));
        entity.setXValue(cursor.getString(offset + 4));
        entity.setYValue(cursor.getString(offset + 5));
        List<String> extValues = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            extValues.add(cursor.getString(offset + 6 + i));
        }
        // setExtValues copies the list into the entity's own list, so this local list is not
        // shared with it.
        entity.setExtValues(extValues);
        return entity;
    }

    /**
     * Refresh path with the same layout. Calling setExtValues clears the object's previous ext
     * values before adding the twenty new ones.
     */
    @Override
    protected void readEntity(Cursor cursor, BiDataTableEntity object, int offset) {
        object.setGuid(cursor.getString(offset + 0));//guid
        object.setDataSetGuid(cursor.getString(offset + 1));//dataSetGuid
        object.setLoadTime(cursor.getString(offset + 2));
        object.setNameValue(cursor.getString(offset + 3));
        object.setXValue(cursor.getString(offset + 4));
        object.setYValue(cursor.getString(offset + 5));
        List<String> extValues = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            extValues.add(cursor.getString(offset + 6 + i));
        }
        object.setExtValues(extValues);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BiDataTableEntity entity) {
        stmt.clearBindings();
        // Statement parameters are 1-based, and after the six post-increments i is 7, the
        // parameter for EXT0.
        int i = 1;
        stmt.bindString(i++, entity.getGuid());
        stmt.bindString(i++, entity.getDataSetGuid());
        stmt.bindString(i++, entity.getLoadTime());
        stmt.bindString(i++, entity.getNameValue());
        stmt.bindString(i++, entity.getXValue());
        stmt.bindString(i++, entity.getYValue());
        List<String> exts = entity.getExtValues();

        // Element j goes to parameter j + 7, so j = 0 fills EXT0 at 7 and j = 19 fills EXT19 at
        // 26. The list must hold at most twenty non-null strings, and slots past its end stay
        // cleared and are stored as NULL.
        for (int j = 0; j < exts.size(); j++) {
            stmt.bindString(j + i, exts.get(j));
        }

    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; the two must change
     * together.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, BiDataTableEntity entity) {
        stmt.clearBindings();
        int i = 1;
        stmt.bindString(i++, entity.getGuid());
        stmt.bindString(i++, entity.getDataSetGuid());
        stmt.bindString(i++, entity.getLoadTime());
        stmt.bindString(i++, entity.getNameValue());
        stmt.bindString(i++, entity.getXValue());
        stmt.bindString(i++, entity.getYValue());
        List<String> exts = entity.getExtValues();

        for (int j = 0; j < exts.size(); j++) {
            stmt.bindString(j + i, exts.get(j));
        }
    }

    /**
     * Only the GUID column is read; a NULL GUID comes back as null.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * The GUID exists before insert, set by the five-argument entity constructor or by the caller,
     * so the SQLite rowId is not used as the key.
     */
    @Override
    protected String updateKeyAfterInsert(BiDataTableEntity object,
                                          long rowId) {
        return object.getGuid();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    protected String getKey(BiDataTableEntity entity) {
        return entity == null ? null : entity.getGuid();
    }

    @Override
    protected boolean hasKey(BiDataTableEntity entity) {
        return entity.getGuid() != null;
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
