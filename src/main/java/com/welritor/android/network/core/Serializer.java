/*
 * Writes an object graph to an output stream in a flag-delimited binary format. Each structural
 * marker is the byte -1 followed by a flag byte from InfoDefine, and scalars are written as
 * converted string bytes. Serialse is the entry point. writeObject picks a writer from the runtime
 * class's simple name, and the list, map, set and table writers call it again for their contents,
 * so nesting recurses. All writers share one stream, so the output order is exactly the call
 * order.
 */
package com.welritor.android.network.core;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Serializer {

    private OutputStream outputStream;

    public Serializer(OutputStream stream) {
        outputStream = stream;
    }

    /**
     * Every marker is two bytes: writeFlag(X) emits -1 then X.
     */
    private void writeFlag(byte flag) throws IOException {
        byte[] bs =
                new byte[] { -1, flag };
        writeRaw(bs);
    }

    /**
     * Columns are joined by DATA_ROW_SPLITER, and within a column the name, type and extended
     * properties are joined by DATA_COL_SPLITER. Index i reads all three lists, so DataTypes and
     * ColumnExtendedPropertites need at least as many entries as ColumnNames.
     */
    private void writeColumns(RCPDataTable dataTable) throws IOException {
        int count = dataTable.ColumnNames.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            }
            writeString(dataTable.ColumnNames.get(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);
            writeString(dataTable.DataTypes.get(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);
            writeStringMap(dataTable.ColumnExtendedPropertites.get(i));
        }
    }

    /**
     * No separator is written between tables, since each table carries its own begin and end
     * flags.
     */
    private void writeDataSet(RCPDataSet dataSet) throws IOException {
        writeFlag(InfoDefine.DATASET_FLAG1);
        int count = dataSet.DataTables.size();
        int i;
        for (i = 0; i < count; i++)
            writeDataTable(dataSet.DataTables.get(i));
        writeFlag(InfoDefine.DATASET_FLAG2);
    }

    /**
     * Table layout: DATATABLE_FLAG1, header, DATA_PART_SPLITER, column definitions,
     * DATA_PART_SPLITER, rows, DATATABLE_FLAG2.
     */
    private void writeDataTable(RCPDataTable dataTable) throws IOException {
        writeFlag(InfoDefine.DATATABLE_FLAG1);
        writeTableHeader(dataTable);
        writeFlag(InfoDefine.DATA_PART_SPLITER);
        writeColumns(dataTable);
        writeFlag(InfoDefine.DATA_PART_SPLITER);


        writeRows(dataTable);
        writeFlag(InfoDefine.DATATABLE_FLAG2);
    }

    /**
     * Null becomes NULL_FLAG alone. Otherwise only an exact simple name matches a writer, so a
     * LinkedHashMap ("linkedhashmap") does not take the "hashmap" branch.
     */
    private void writeObject(Object obj) throws IOException {
        if (obj == null)
            writeFlag(InfoDefine.NULL_FLAG);
        else {
            writeTyped(obj, obj.getClass().getSimpleName().toLowerCase());
        }
    }

    private void writeTyped(Object obj, String sourceType) throws IOException {
        // Strings and boxed numbers or booleans are written as their toString text, for example
        // Integer 42 as "42", with no type marker before them.
        if ((sourceType.equalsIgnoreCase("string"))
                || (sourceType.equalsIgnoreCase("integer"))
                || (sourceType.equalsIgnoreCase("boolean"))
                || (sourceType.equalsIgnoreCase("double"))
                || (sourceType.equalsIgnoreCase("float"))
                || (sourceType.equalsIgnoreCase("long"))) {
            writeString(obj.toString());
        } else if (sourceType.equalsIgnoreCase("date")) {
            writeDate((java.util.Date) obj);
        } else if (sourceType.equalsIgnoreCase("arraylist")) {
            writeList((ArrayList<?>) obj);
        } else if (sourceType.equalsIgnoreCase("hashmap")) {
            writeHashMap((HashMap<?, ?>) obj);
        } else if (sourceType.equalsIgnoreCase("rcpdataset")) {
            writeDataSet((RCPDataSet) obj);
        } else if (sourceType.equalsIgnoreCase("rcpdatatable")) {
            writeDataTable((RCPDataTable) obj);
        } else if (sourceType.equalsIgnoreCase("byte[]")) {
            writeBytes((byte[]) obj);
        }
    }

    public byte[] GetItemSpliter() {
        return new byte[] { -1,
                InfoDefine.DATA_PART_SPLITER };
    }

    private void writeRaw(byte[] bytes) throws IOException {
        this.outputStream.write(bytes, 0, bytes.length);
    }

    /**
     * Flushes after each top-level object, and the stream stays open for further calls.
     */
    public void Serialse(Object obj) throws IOException {
        writeObject(obj);
        this.outputStream.flush();
    }

    /**
     * A string that converts to no bytes would leave nothing between two markers, so it is written
     * as the -1, EMPTY_FLAG marker instead. 0xFFFFFFFF is the int -1, which fits in a byte.
     */
    private void writeString(String text) throws IOException {
        byte[] bs1 = RCPBytesConverter.GetBytes(text);
        if (bs1.length == 0) {
            byte[] bs2 = { 0xFFFFFFFF, InfoDefine.EMPTY_FLAG };
            writeRaw(bs2);
        } else {
            writeRaw(bs1);
        }
    }

    /**
     * The length comes first as decimal text, then the raw bytes with no end flag. A 3-byte array
     * gives BYTE_FLAG1, "3", KEY_VALUE_SPLITER, then the 3 bytes.
     */
    private void writeBytes(byte[] datas) throws IOException {
        writeFlag(InfoDefine.BYTE_FLAG1);
        writeString(String.valueOf(datas.length));
        writeFlag(InfoDefine.KEY_VALUE_SPLITER);
        writeRaw(datas);
    }

    private void writeTableHeader(RCPDataTable dataTable) throws IOException {
        writeString(dataTable.TableName);
        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeStringMap(dataTable.ExtendedPropertites);
    }

    /**
     * An empty map writes nothing at all. Pairs are written as key, KEY_VALUE_SPLITER, value,
     * joined by KEYVALUE_ITEM_SPLITER in HashMap iteration order. Values go through writeObject,
     * so a null value becomes NULL_FLAG.
     */
    private void writeStringMap(HashMap<String, String> properties) throws IOException {
        if (properties.size() == 0)
            return;
        boolean hasPrev = false;
        for (Object key : properties.keySet()) {
            if (hasPrev)
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            else {
                hasPrev = true;
            }

            writeString(key.toString());
            writeFlag(InfoDefine.KEY_VALUE_SPLITER);
            writeObject(properties.get(key));
        }
    }

    /**
     * Each row writes its state number, KEYVALUE_ITEM_SPLITER, then one value per column joined by
     * DATA_COL_SPLITER, and rows are joined by DATA_ROW_SPLITER. The declared column type, not the
     * value's class, picks the encoding.
     */
    private void writeRows(RCPDataTable dataTable) throws IOException {
        ArrayList<String> dtypes = dataTable.DataTypes;
        RCPDataList dataTableRowData = dataTable.GetDataRows();
        int rowCount = dataTableRowData.sizeAll();
        int colCount = dataTable.ColumnNames.size();
        for (int i = 0; i < rowCount; i++) {
            if (i > 0)
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            writeString(Integer.toString(dataTableRowData.getAll(i).state));
            writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            for (int j = 0; j < colCount; j++) {
                if (j > 0)
                    writeFlag(InfoDefine.DATA_COL_SPLITER);
                Object cellValue = dataTableRowData.getAll(i).getCellValue(
                        dataTable, j);
                // Null cells use DBNULL_FLAG, distinct from the NULL_FLAG used by writeObject.
                if (cellValue == null) {
                    writeFlag(InfoDefine.DBNULL_FLAG);
                } else if (dtypes.get(j).equalsIgnoreCase("Byte[]")) {
                    writeBytes((byte[]) cellValue);
                } else if (dtypes.get(j).equalsIgnoreCase("datetime")) {
                    if (cellValue instanceof java.util.Date)
                        writeDate((java.util.Date) cellValue);
                    else {
                        String strTime = null;
                        if (cellValue != null)
                            strTime = cellValue.toString();

                        java.util.Date d = null;
                        if (!TextUtils.isEmpty(strTime))
                            d = new java.util.Date(strTime);
                        writeDate(d);
                    }
                } else {
                    writeString(cellValue.toString());
                }
            }
        }
    }

    /**
     * Elements go through writeObject, so lists may nest and null elements become NULL_FLAG. An
     * empty list is just the two list flags.
     */
    private void writeList(ArrayList<?> list) throws IOException {
        writeFlag(InfoDefine.ARRAYLIST_FLAG1);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            writeObject(list.get(i));
        }
        writeFlag(InfoDefine.ARRAYLIST_FLAG2);
    }

    /**
     * Written as DATETIME followed by the converter's tick count as decimal text.
     */
    private void writeDate(java.util.Date date) throws IOException {
        writeFlag(InfoDefine.DATETIME);
        writeString(String.valueOf(RCPBytesConverter.GetTicks(date)));
    }

    /**
     * Same pair layout as writeStringMap, but enclosed in RCPHASH_FLAG1/2, so an empty map still
     * writes both flags.
     */
    private void writeHashMap(HashMap<?, ?> map) throws IOException {
        writeFlag(InfoDefine.RCPHASH_FLAG1);
        boolean hasPrev = false;
        for (Object key : map.keySet()) {
            if (hasPrev) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            else {
                hasPrev = true;
            }

            Object value = map.get(key);
            writeString(key.toString());
            writeFlag(InfoDefine.KEY_VALUE_SPLITER);
            writeObject(value);
        }
        writeFlag(InfoDefine.RCPHASH_FLAG2);
    }
}
