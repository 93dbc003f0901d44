/*
 * Builds SQLite statements as strings. A stateful builder starts a CREATE TABLE with createTable
 * or createTableById, appends one column per addColumn call, and closes it with createTableSQL.
 * The static helpers return index and drop statements on their own. Calls must follow that order,
 * and createTableSQL should run once per table because each call appends another ");".
 */
package com.welritor.android.db;

import org.greenrobot.greendao.Property;

public class DBCreator {
    public static final String TYPE_BLOB = "BLOB";
    public static final String TYPE_INT = "INTEGER";
    public static final String TYPE_TEXT = "TEXT";
    /**
     * Each createTable call replaces this builder, so starting a new table discards any unfinished
     * one.
     */
    private StringBuilder sql;

    public DBCreator() {
        this.sql = new StringBuilder();
    }

    private String getColumnType(Property property) {
        String columnType;
        Class<?> type = property.type;
        if (type == String.class) {
            columnType = TYPE_TEXT;
        } else if ((type == Integer.TYPE) || (type == Long.class)) {
            columnType = TYPE_INT;
        } else if (type == byte[].class) {
            columnType = TYPE_BLOB;
        } else {
            columnType = TYPE_TEXT;
        }
        return columnType;
    }

    public static String createColumnIndex(String tableName, Property property, boolean ifNotExists) {
        return createColumnIndex(tableName, property.columnName, ifNotExists);
    }

    public static String createColumnIndex(String tableName, String columnName, boolean ifNotExists) {
        // For example, ("conn", "name", true) gives "CREATE INDEX IF NOT EXISTS  IDX_conn_name ON
        // conn(name);".
        return String.format("CREATE INDEX %s IDX_%s_%s ON %s(%s);", (ifNotExists ? "IF NOT EXISTS " : ""), tableName, columnName,
                tableName, columnName);
    }

    public static String createDropTableSQL(String tableName, boolean ifExists) {
        return String.format("DROP TABLE %s '%s'", (ifExists ? "IF EXISTS " : ""), tableName);
    }

    public void addColumn(Property property) {
        // Passes true, which leaves the column nullable.
        addColumn(property, true);
    }

    public void addColumn(Property property, boolean isForeignKey) {
        String columnName = property.columnName;
        String columnType = getColumnType(property);
        addColumn(columnName, columnType, isForeignKey);
    }

    public void addColumn(String columnName, String columnType, boolean isForeignKey) {
        // NOT NULL is added only when isForeignKey is false. Each column starts with a comma
        // because the key column always comes first.
        sql.append(String.format(",'%s' %s %s", columnName, columnType, isForeignKey ? "" : " NOT NULL"));
    }

    public void createTable(String tableName, boolean ifNotExists, Property pk) {
        String columnName = pk.columnName;
        String columnType = getColumnType(pk);
        createTable(tableName, ifNotExists, columnName, columnType);
    }

    public void createTable(String tableName, boolean ifNotExists, String columnName, String columnType) {
        sql = new StringBuilder();
        sql.append(String.format("CREATE TABLE %s '%s' (", (ifNotExists ? "IF NOT EXISTS " : ""), tableName));
        sql.append(String.format("'%s' %s PRIMARY KEY", columnName, columnType));
    }

    public void createTableById(String tableName, boolean ifNotExists) {
        sql = new StringBuilder();
        sql.append(String.format("CREATE TABLE %s '%s' (", (ifNotExists ? "IF NOT EXISTS " : ""), tableName));
        // The key column always gets the fixed name _id.
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
    }

    public String createTableSQL() {
        sql.append(");");
        return sql.toString();
    }
}
