/*
 * Writes an object graph to a file under /mnt/sdcard in the layout DeSerializer reads: every flag
 * is the byte -1 and a flag byte from InfoDefine, strings are their converted bytes with no mark,
 * and maps, lists, tables and sets sit between a FLAG1 and a FLAG2. writeObject picks the form by
 * runtime type, and the writers recurse through it for nested values. Serialse writes one object
 * and flushes; getInputStream opens the same path for reading back.
 */
package com.welritor.android.network.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileSerializer {
    private FileOutputStream output;

    /**
     * Any earlier file of that name is deleted and a new empty one created, so each serializer
     * starts from a blank file.
     */
    public FileSerializer(String fileName) throws IOException {
        try {
            File resultFile = new File("/mnt/sdcard/" + fileName);
            if (resultFile.exists()) {
                resultFile.delete();
            }
            resultFile.createNewFile();
            output = new FileOutputStream(resultFile);
        } catch (FileNotFoundException e) {
            // Failures are printed and passed on, so no serializer is left without its file.
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void writeFlag(byte flag) throws IOException {
        output.write(new byte[]{-1, flag}, 0, 2);
    }

    /**
     * An exception from one table is printed and the remaining tables are still written, followed
     * by DATASET_FLAG2.
     */
    private void writeDataSet(RCPDataSet dataSet) throws IOException {
        writeFlag(InfoDefine.DATASET_FLAG1);
        int tableCount = dataSet.DataTables.size();
        for (int i = 0; i < tableCount; i++) {
            try {
                writeDataTable(dataSet.DataTables.get(i));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        writeFlag(InfoDefine.DATASET_FLAG2);
    }

    /**
     * The reader splits the table at each DATA_PART_SPLITER into header, then columns, then rows,
     * so the order here must match.
     */
    private void writeDataTable(RCPDataTable dt) throws IOException {
        writeFlag(InfoDefine.DATATABLE_FLAG1);
        writeTableHeader(dt);
        writeFlag(InfoDefine.DATA_PART_SPLITER);
        writeColumns(dt);
        writeFlag(InfoDefine.DATA_PART_SPLITER);
        writeRows(dt);
        writeFlag(InfoDefine.DATATABLE_FLAG2);
    }

    private void writeObject(Object value) throws IOException {
        if (value == null) {
            writeFlag(InfoDefine.NULL_FLAG);
            return;
        }
        // Dispatches on the lower-cased simple class name; other types fall back to the nearest
        // supported form, or to their string value.
        String typeName = value.getClass().getSimpleName().toLowerCase();
        writeTyped(value, typeName);
    }

    /**
     * Name matches come first, so numbers and booleans go out as their toString text and come back
     * as strings, e.g. Integer 42 as the bytes of "42". Types not named, such as other Date,
     * Collection or Map classes, are copied into the supported form; anything else becomes its
     * string.
     */
    private void writeTyped(Object value, String typeName) throws IOException {
        if (typeName.equalsIgnoreCase("string")
                || typeName.equalsIgnoreCase("integer")
                || typeName.equalsIgnoreCase("boolean")
                || typeName.equalsIgnoreCase("double")
                || typeName.equalsIgnoreCase("float")
                || typeName.equalsIgnoreCase("long")) {
            writeString(value.toString());
        } else if (typeName.equalsIgnoreCase("date")) {
            writeDate((Date) value);
        } else if (typeName.equalsIgnoreCase("arraylist")) {
            writeArrayList((ArrayList) value);
        } else if (typeName.equalsIgnoreCase("hashmap")) {
            writeRcpHash((HashMap) value);
        } else if (typeName.equalsIgnoreCase("rcpdataset")) {
            writeDataSet((RCPDataSet) value);
        } else if (typeName.equalsIgnoreCase("rcpdatatable")) {
            writeDataTable((RCPDataTable) value);
        } else if (typeName.equalsIgnoreCase("byte[]")) {
            writeBytes((byte[]) value);
        } else if (value instanceof Date) {
            writeDate((Date) value);
        } else if (value instanceof Collection) {
            writeArrayList(new ArrayList<Object>((Collection<?>) value));
        } else if (value instanceof Map) {
            writeRcpHash(new HashMap<Object, Object>((Map<?, ?>) value));
        } else {
            writeString(value.toString());
        }
    }

    /**
     * An empty string is sent as -1 with EMPTY_FLAG, so it has a mark of its own instead of no
     * bytes at all.
     */
    private void writeString(String str) throws IOException {
        byte[] bytes = RCPBytesConverter.GetBytes(str);
        if (bytes.length == 0) {
            writeRaw(new byte[]{-1, InfoDefine.EMPTY_FLAG});
        } else {
            writeRaw(bytes);
        }
    }

    /**
     * KEYVALUE_ITEM_SPLITER goes only between items, so an empty list is ARRAYLIST_FLAG1 followed
     * at once by ARRAYLIST_FLAG2, which the reader takes as empty.
     */
    private <T> void writeArrayList(ArrayList<T> list) throws IOException {
        writeFlag(InfoDefine.ARRAYLIST_FLAG1);
        int cnt = list.size();
        for (int i = 0; i < cnt; i++) {
            if (i > 0) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            writeObject(list.get(i));
        }
        writeFlag(InfoDefine.ARRAYLIST_FLAG2);
    }

    /**
     * The date is sent as DATETIME and its ticks as decimal text, which the reader parses back
     * with Long.parseLong.
     */
    private void writeDate(Date value) throws IOException {
        writeFlag(InfoDefine.DATETIME);
        writeString(String.valueOf(RCPBytesConverter.GetTicks(value)));
    }

    /**
     * An empty map writes nothing, so the reader meets the next separator at once; entries follow
     * HashMap iteration order.
     */
    private void writeStringMap(HashMap<String, String> map) throws IOException {
        if (map.size() == 0) {
            return;
        }
        boolean flag = false;
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            if (flag) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            } else {
                flag = true;
            }
            Object key = keys.next();
            writeString(key.toString());
            writeFlag(InfoDefine.KEY_VALUE_SPLITER);
            writeObject(map.get(key));
        }
    }

    /**
     * The count goes first and the bytes are read back by count, so a -1 inside them is not taken
     * as a mark.
     */
    private void writeBytes(byte[] bytes) throws IOException {
        writeFlag(InfoDefine.BYTE_FLAG1);
        writeString(String.valueOf(bytes.length));
        writeFlag(InfoDefine.KEY_VALUE_SPLITER);
        writeRaw(bytes);
    }

    /**
     * Rows are separated by DATA_ROW_SPLITER and each starts with its state and
     * KEYVALUE_ITEM_SPLITER; cells are separated by DATA_COL_SPLITER, null cells become
     * DBNULL_FLAG, and Byte[] and datetime columns, matched by type name in any case, use
     * writeBytes and writeDate.
     */
    private void writeRows(RCPDataTable dt) throws IOException {
        ArrayList<String> dataTypes = dt.DataTypes;
        RCPDataList rows = dt.GetDataRows();
        int rowCount = rows.size();
        int colCount = dt.ColumnNames.size();

        for (int i = 0; i < rowCount; i++) {
            if (i > 0) {
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            }

            writeString(String.valueOf(rows.get(i).state));
            writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            for (int j = 0; j < colCount; j++) {
                if (j > 0) {
                    writeFlag(InfoDefine.DATA_COL_SPLITER);
                }
                Object obj = rows.get(i).getCellValue(dt, j);
                if (obj == null) {
                    writeFlag(InfoDefine.DBNULL_FLAG);
                } else if (dataTypes.get(j).equalsIgnoreCase("Byte[]")) {
                    writeBytes((byte[]) obj);
                } else if (dataTypes.get(j).equalsIgnoreCase("datetime")) {
                    writeDate((Date) obj);
                } else {
                    writeString(obj.toString());
                }
            }
        }
    }

    /**
     * Keys are written with toString, so a non-string key comes back as a string; an empty map is
     * just the two hash flags.
     */
    private <K, V> void writeRcpHash(HashMap<K, V> hashMap) throws IOException {
        writeFlag(InfoDefine.RCPHASH_FLAG1);
        Collection<K> keys = hashMap.keySet();
        if (keys.size() > 0) {
            boolean hasNext = false;
            Iterator<K> it = keys.iterator();
            while (it.hasNext()) {
                if (hasNext) {
                    writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
                } else {
                    hasNext = true;
                }
                Object key = it.next();
                writeString(key.toString());
                writeFlag(InfoDefine.KEY_VALUE_SPLITER);
                writeObject(hashMap.get(key));
            }
        }
        writeFlag(InfoDefine.RCPHASH_FLAG2);
    }

    private void writeRaw(byte[] data) throws IOException {
        output.write(data, 0, data.length);
    }

    /**
     * Each column's name, type and properties are joined by DATA_COL_SPLITER, with
     * DATA_ROW_SPLITER between columns.
     */
    private void writeColumns(RCPDataTable table) throws IOException {
        int columns = table.ColumnNames.size();
        for (int i = 0; i < columns; i++) {
            if (i > 0) {
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            }
            writeString(table.ColumnNames.get(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);
            writeString(table.DataTypes.get(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);
            writeStringMap(table.ColumnExtendedPropertites.get(i));
        }
    }

    /**
     * The two DATA_ITEM_SPLITER marks leave an empty field between them, which the reader keeps as
     * its second header field.
     */
    private void writeTableHeader(RCPDataTable table) throws IOException {
        writeString(table.TableName);

        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeStringMap(table.ExtendedPropertites);
    }

    /**
     * These are the same two bytes writeFlag emits for DATA_PART_SPLITER.
     */
    public byte[] GetItemSpliter() {
        return new byte[]{-1, InfoDefine.DATA_PART_SPLITER};
    }

    public void Serialse(Object instance) throws IOException {
        writeObject(instance);
        output.flush();
    }

    /**
     * Opens the file in the same directory the constructor writes to; a missing file is printed
     * and null is returned.
     */
    public FileInputStream getInputStream(String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/mnt/sdcard/" + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }
}
