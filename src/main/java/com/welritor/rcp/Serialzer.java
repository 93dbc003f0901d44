/*
 * Writes an object graph to an OutputStream in a flag-delimited byte format. Each marker is 0xff
 * followed by a code byte from InfoDefine, and scalars are written as text bytes through
 * RCPBytesConverter. Serialse is the entry point, and writeObject dispatches on the lower-cased
 * simple class name. Lists, maps, data sets and tables recurse back into writeObject or
 * writeTable. A table is written as header, columns and rows, divided by DATA_PART_SPLITER
 * markers. The stream is flushed once at the end and is never closed here.
 */
package com.welritor.rcp;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Serialzer {
    /**
     * Destination for every write; Serialse flushes it, and nothing in this class closes it.
     */
    private OutputStream out = null;

    public Serialzer(OutputStream out) {
        this.out = out;
    }

    /**
     * Builds the same two bytes writeFlag emits for DATA_PART_SPLITER, so a caller can match part
     * boundaries in the output.
     */
    public byte[] GetItemSpliter() {
        byte[] a = new byte[2];
        a[0] = (byte) 0xff;
        a[1] = InfoDefine.DATA_PART_SPLITER;
        return a;
    }

    /**
     * Writes the whole graph for o, then flushes once.
     */
    public void Serialse(Object o) throws IOException {
        writeObject(o);
        out.flush();
    }

    private void writeObject(Object o) throws IOException {
        // Null top-level values, list elements and map values become NULL_FLAG, while null table
        // cells get DBNULL_FLAG in writeRows instead.
        if (o == null) {
            writeFlag(InfoDefine.NULL_FLAG);
        } else {
            // A subclass, such as a custom ArrayList, has its own simple name and so matches none
            // of the branches in writeTyped.
            writeTyped(o, o.getClass().getSimpleName().toLowerCase());
        }
    }

    /**
     * Any class matched by no branch, such as Short or LinkedList, writes nothing at all, leaving
     * only the surrounding delimiters.
     */
    private void writeTyped(Object o, String typeName) throws IOException {
        // Integer, Boolean, Double, Float and Long go out as plain toString text with no type
        // marker, just like strings; for example, Integer 42 writes the bytes of "42".
        if (typeName.equalsIgnoreCase("string")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("integer")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("boolean")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("date")) {
            writeDate((Date) o);
        } else if (typeName.equalsIgnoreCase("arraylist")) {
            writeList((ArrayList<?>) o);
        } else if (typeName.equalsIgnoreCase("hashmap")) {
            writeHashMap((HashMap<?, ?>) o);
        } else if (typeName.equalsIgnoreCase("double")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("float")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("rcpdataset")) {
            writeDataSet((RCPDataSet) o);
        } else if (typeName.equalsIgnoreCase("rcpdatatable")) {
            writeTable((RCPDataTable) o);
        } else if (typeName.equalsIgnoreCase("long")) {
            writeString(o.toString());
        } else if (typeName.equalsIgnoreCase("byte[]")) {
            writeBytes((byte[]) o);
        }
    }

    private void writeColumns(RCPDataTable t) throws IOException {

        int cnum = t.ColumnsCount();

        // Each column is written as name, DATA_COL_SPLITER, type, DATA_COL_SPLITER and then its
        // property pairs. Columns are separated by DATA_ROW_SPLITER, which is written only before
        // the second and later ones.
        for (int i = 0; i < cnum; i++) {
            if (i > 0)
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            writeString(t.GetColumnName(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);
            writeString(t.GetDataType(i));
            writeFlag(InfoDefine.DATA_COL_SPLITER);

            // writeStringMap writes nothing for an empty map, so a column without properties ends
            // right after its second DATA_COL_SPLITER.
            writeStringMap(t.GetColExtendedPropertity(i));
        }
    }

    private void writeBytes(byte[] bytes) throws IOException {
        writeFlag(InfoDefine.BYTE_FLAG1);
        // The decimal length comes first because the content is written raw and unescaped and may
        // contain 0xff. For example, a 3-byte array writes BYTE_FLAG1, "3", KEY_VALUE_SPLITER and
        // then those 3 bytes.
        writeString(String.valueOf(bytes.length));
        writeFlag(InfoDefine.KEY_VALUE_SPLITER);
        writeRaw(bytes);
    }

    private void writeDataSet(RCPDataSet d) throws IOException {
        writeFlag(InfoDefine.DATASET_FLAG1);
        // Tables follow one another with no separator, each bracketed by its own DATATABLE flags.
        int tnum = d.DataTables.size();
        for (int i = 0; i < tnum; i++) {
            writeTable(d.DataTables.get(i));
        }
        writeFlag(InfoDefine.DATASET_FLAG2);
    }

    private void writeDate(Date d) throws IOException {
        writeFlag(InfoDefine.DATETIME);
        // The date becomes a tick count from RCPBytesConverter.GetTicks, written as decimal text.
        writeString(String.valueOf(RCPBytesConverter.GetTicks(d)));
    }

    private <T> void writeList(ArrayList<T> l) throws IOException {
        writeFlag(InfoDefine.ARRAYLIST_FLAG1);
        int cnum = l.size();
        for (int i = 0; i < cnum; i++) {
            // The splitter goes only between items, so an empty list is just the two ARRAYLIST
            // flags.
            if (i > 0)
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            writeObject(l.get(i));
        }
        writeFlag(InfoDefine.ARRAYLIST_FLAG2);
    }

    private <K, V> void writeHashMap(HashMap<K, V> l) throws IOException {
        writeFlag(InfoDefine.RCPHASH_FLAG1);
        Iterator<Map.Entry<K, V>> iterator = l.entrySet().iterator();
        // h records that an entry has been written, so KEYVALUE_ITEM_SPLITER falls between entries
        // and never before the first. Entry order is HashMap iteration order, not insertion order.
        boolean h = false;
        while (iterator.hasNext()) {
            if (h) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            h = true;

            Map.Entry<K, V> d = iterator.next();
            Object key = d.getKey();
            Object value = d.getValue();
            // Keys are flattened to text, while values recurse, so a value can itself be a list,
            // map or table.
            writeString(key.toString());
            writeFlag(InfoDefine.KEY_VALUE_SPLITER);
            writeObject(value);

        }
        writeFlag(InfoDefine.RCPHASH_FLAG2);
    }

    private void writeStringMap(HashMap<String, String> l) throws IOException {
        // Unlike writeHashMap, there are no enclosing flags, and an empty map writes nothing.
        if (l.size() <= 0)
            return;
        boolean h = false;
        for (Object v : l.keySet()) {
            if (h) {
                writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            h = true;
            String key = v.toString();
            Object value = l.get(v);
            writeString(key);
            writeFlag(InfoDefine.KEY_VALUE_SPLITER);
            writeObject(value);
        }
    }

    private void writeRaw(byte[] bytes) throws IOException {
        out.write(bytes, 0, bytes.length);
    }

    private void writeFlag(byte b) throws IOException {
        // Every marker is 0xff followed by the code byte.
        byte[] tor = new byte[2];
        tor[0] = (byte) 0xff;
        tor[1] = b;
        out.write(tor, 0, tor.length);
    }

    private void writeRows(RCPDataTable t) throws IOException {
        ArrayList<String> types = t.DataTypes;
        RCPDataList list = t.GetDataRows();
        // Rows are walked with sizeAll and getAll rather than the size and get that RowsCount
        // uses.
        int rnum = list.sizeAll();
        int cnum = t.ColumnsCount();
        for (int i = 0; i < rnum; i++) {
            if (i > 0)
                writeFlag(InfoDefine.DATA_ROW_SPLITER);
            // Each row starts with its state code as decimal text, followed by
            // KEYVALUE_ITEM_SPLITER before its cells; for example, a row still in RowState.NEW
            // gives "4".
            writeString(Integer.toString(list.getAll(i).state));
            writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
            RCPDataRow r = list.getAll(i);

            // Cells are separated by DATA_COL_SPLITER, just as rows are separated by
            // DATA_ROW_SPLITER.
            for (int j = 0; j < cnum; j++) {
                if (j > 0)
                    writeFlag(InfoDefine.DATA_COL_SPLITER);
                Object value = r.getCellValue(t, j);
                // A null cell becomes DBNULL_FLAG whatever the column type.
                if (value == null) {
                    writeFlag(InfoDefine.DBNULL_FLAG);
                } else if (types.get(j).equalsIgnoreCase("Byte[]")) {
                    writeBytes((byte[]) (value));

                } else if (types.get(j).equalsIgnoreCase("datetime")) {
                    if (value instanceof Date) {
                        writeDate((Date) value);
                    } else {
                        // A non-Date value is parsed from its text with the Date(String)
                        // constructor, which throws IllegalArgumentException on text it cannot
                        // parse. An empty string leaves date null.
                        Date date = null;
                        String s = (value == null) ? null : value.toString();
                        if (!TextUtils.isEmpty(s)) {
                            date = new Date(s);
                        }
                        writeDate(date);
                    }
                } else {
                    // Every other type is written as toString text.
                    writeString(value.toString());
                }
            }
        }
    }

    private void writeTableHeader(RCPDataTable t) throws IOException {
        // Writes the name, then two DATA_ITEM_SPLITER flags, then the table properties with no
        // closing flag.
        writeString(t.TableName);
        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeFlag(InfoDefine.DATA_ITEM_SPLITER);
        writeStringMap(t.ExtendedPropertites);
    }

    private void writeTable(RCPDataTable t) throws IOException {
        // The part splitters mark where each variable-length section ends, since neither header
        // nor columns carry a count.
        writeFlag(InfoDefine.DATATABLE_FLAG1);
        writeTableHeader(t);
        writeFlag(InfoDefine.DATA_PART_SPLITER);
        writeColumns(t);
        writeFlag(InfoDefine.DATA_PART_SPLITER);
        writeRows(t);
        writeFlag(InfoDefine.DATATABLE_FLAG2);
    }

    private void writeString(String s) throws IOException {
        byte[] d = RCPBytesConverter.GetBytes(s);
        // Zero bytes would leave nothing between the surrounding delimiters, so an EMPTY_FLAG
        // marker is written in their place. For example, an empty table name writes that marker
        // before the header's DATA_ITEM_SPLITER flags.
        if (d.length == 0) {
            writeRaw(new byte[]{(byte) 0xff, InfoDefine.EMPTY_FLAG});
        } else {
            writeRaw(d);
        }
    }
}
