/*
 * Rebuilds objects from a byte stream in which fields are separated by a 0xFF marker, and the byte
 * after each marker is a flag that tells what comes next. Deserialize reads two header bytes and
 * picks a reader. The dataset, table, list and hash readers call readNext for each field and
 * readValue for each nested value, so one recursive descent walks the whole stream. Field-level
 * readers return a DesResult carrying the flag that follows what they consumed, and callers branch
 * on that flag before reading on. All readers share one read window (readBuffer, position, limit)
 * and one byte buffer, so calls must happen strictly in stream order.
 */
package com.welritor.rcp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DeSerializer {

    /**
     * Size of each chunk pulled into readBuffer, and the cap on each single read in pushFromInput
     * and readRemaining.
     */
    private static int BUFFER_SIZE = 4096;
    /**
     * Collects the bytes of the field being read; readNext, readBytes and readRemaining push into
     * it and take the result with toArray.
     */
    private RCPBytesBuffer buffer;
    /**
     * Chunk of stream data being scanned: bytes from position up to limit are unread, and position
     * 0 means the chunk is used up, so the next readNext refills it.
     */
    private byte[] readBuffer;
    private int position;
    private int limit;
    private InputStream input;

    /**
     * Second string of the last table header read.
     */
    private String lastValue = "";

    private ArrayList<String> columnNames = new ArrayList<String>();
    /**
     * State code of each row from the last readRows call, in row order; a blank state is recorded
     * as 2.
     */
    private ArrayList<Integer> rowStates = new ArrayList<Integer>();

    public DeSerializer(InputStream stream) {
        buffer = new RCPBytesBuffer();
        readBuffer = new byte[BUFFER_SIZE];
        position = 0;
        limit = 0;
        input = stream;
    }

    /**
     * readNext reports an exhausted stream as flag -1 with limit 0; this turns that into an
     * IOException so loops waiting for their end flag stop on a truncated stream instead of
     * repeating.
     */
    private void checkEnd(byte flag) throws IOException {
        if (flag == -1 && limit == 0) {
            throw new IOException("Unexpected end of stream");
        }
    }

    /**
     * Like readDateTime but reads one more field, so the returned flag is the one after the date's
     * terminator. The date text must be a decimal long, and empty or non-numeric text throws
     * NumberFormatException.
     */
    private DesResult readDateTimeAdvance(Byte flag) throws IOException {
        DesResult r = readNext(flag);
        DesResult r2 = readString(r.data, r.flag);
        r2.obj = RCPBytesConverter.GetDateTime(Long.parseLong(r2.obj.toString()));

        r = readNext(flag);
        r.obj = r2.obj;
        return r;
    }

    private ArrayList<Object> readList() throws IOException {
        ArrayList<Object> list = new ArrayList<Object>();
        byte[] data;
        // The first field after the list start only supplies a flag, and LIST_FLAG2 there means an
        // empty list.
        DesResult r = readNext((byte) -1);
        data = r.data;
        Byte flag = r.flag;
        if (flag == InfoDefine.LIST_FLAG2) {
            return list;
        }
        DesResult r3;
        do {
            checkEnd(flag);
            // Each pass reads one field and hands its bytes and flag to readValue, which decodes
            // the element (recursing into nested containers) and returns the flag after it; the
            // list ends when that flag is LIST_FLAG2.
            r = readNext(flag);
            r3 = readValue(r.data, r.flag);
            flag = r3.flag;
            list.add(r3.obj);
        }
        while (flag != InfoDefine.LIST_FLAG2);

        return list;
    }

    private void readRows(RCPDataTable table) throws IOException {
        // Each row is a state string followed by one field per column in ColumnNames order, so
        // readColumns must have run first.
        rowStates = new ArrayList<Integer>();
        byte[] data;

        DesResult r = readNext((byte) -1);
        data = r.data;
        Byte flag = r.flag;
        // A table with no rows closes right after its columns.
        if (flag == InfoDefine.DATATABLE_FLAG2) {
            return;
        }

        DesResult r2;
        int colCount = table.ColumnNames.size();
        do {
            checkEnd(flag);
            RCPDataRow row = table.newRow();
            r2 = readString(data, flag);
            String stateStr = r2.obj.toString();
            // A blank state defaults to 2; any other text must parse as an int, or
            // NumberFormatException ends the read.
            if (stateStr == null || stateStr.length() <= 0) {
                stateStr = "2";
            }
            rowStates.add(Integer.parseInt(stateStr));

            row.state = Integer.parseInt(stateStr);
            byte[] dataInt;
            for (int ci = 0; ci < colCount; ci++) {
                r2 = readNext(flag);
                dataInt = r2.data;
                flag = r2.flag;
                // A null marker stands in for the value, so one more field is read to get past it
                // and the cell is set to null.
                if (flag == InfoDefine.DBNULL_FLAG || flag == InfoDefine.NULL_FLAG) {
                    //NullObject
                    r2 = readNext(flag);
                    data = r2.data;
                    flag = r2.flag;
                    row.setCellValue(table, ci, null);
                } else if (table.DataTypes.get(ci).equalsIgnoreCase("Byte[]")) {
                    //byte[]
                    r2 = readNext(flag);
                    // Byte[] columns (matched ignoring case, so "byte[]" also counts) hold a
                    // decimal length followed by that many raw bytes; readByteArray reads both and
                    // then the field after them.
                    DesResult r3 = readByteArray(r2.data, r2.flag);
                    row.setCellValue(table, ci, r3.obj);
                    flag = r3.flag;
                } else if (table.DataTypes.get(ci).equalsIgnoreCase("DateTime")) {
                    //DateTime
                    r2 = readDateTime(flag);
                    // readDateTime reads its own field, so the bytes in dataInt are not used for a
                    // DateTime cell.
                    data = r2.data;
                    flag = r2.flag;
                    row.setCellValue(table, ci, r2.obj);
                } else {
                    // Any other column type takes the field bytes as text.
                    r2 = readString(dataInt, flag);
                    data = r2.data;
                    flag = r2.flag;
                    row.setCellValue(table, ci, r2.obj);
                }
            }

            // Rows are separated by one more field, whose bytes become the next row's state.
            if (flag == InfoDefine.DATATABLE_FLAG2)
                break;

            r = readNext(flag);
            data = r.data;
            flag = r.flag;

        }
        while (true);
    }

    /**
     * Reads count raw bytes without scanning for markers, first from the unread part of readBuffer
     * and then straight from the stream. For example, with 100 unread bytes and count 300, 100
     * come from readBuffer and 200 from input, and the window is reset so the next readNext
     * refills it.
     */
    private byte[] readBytes(Integer count) throws IOException {
        if (count < 0) {
            throw new IOException("Invalid byte count: " + count);
        }
        if (position != 0) {
            int remaining = limit - position;
            if (count <= remaining) {
                buffer.Push(readBuffer, position, count);
                position += count;
                return buffer.toArray();
            } else {
                buffer.Push(readBuffer, position, remaining);
                position = 0;
                limit = 0;
                remaining = count - remaining;

                pushFromInput(remaining);
                return buffer.toArray();
            }
        } else {
            pushFromInput(count);
            return buffer.toArray();
        }
    }

    /**
     * Stops early when read returns 0 or -1, so a short stream pushes fewer than count bytes
     * without error; each read is capped at 4096 bytes, so count 10000 takes at least three reads.
     */
    private void pushFromInput(int count) throws IOException {
        byte[] bytes = new byte[Math.min(count, BUFFER_SIZE)];
        while (count > 0) {
            int n = input.read(bytes, 0, Math.min(count, bytes.length));
            if (n <= 0) {
                break;
            }
            buffer.Push(bytes, 0, n);
            count -= n;
        }
    }

    /**
     * Decodes the next field as text and converts it as a decimal long with
     * RCPBytesConverter.GetDateTime; the returned flag is the one ending the date field.
     */
    private DesResult readDateTime(Byte flag) throws IOException {
        DesResult r = readNext(flag);
        DesResult r2 = readString(r.data, r.flag);
        r2.obj = RCPBytesConverter.GetDateTime(Long.parseLong(r2.obj.toString()));
        return r2;
    }

    private RCPDataTable readTableHeader() throws IOException {
        DesResult r = readNext((byte) -1);
        byte[] data = r.data;
        Byte flag = r.flag;
        // The header is the table name, a second string kept in lastValue, and then the
        // table-level extended properties, which end at DATA_PART_SPLITER.
        DesResult r2 = readString(data, flag);
        String tableName = r2.obj.toString();
        Byte nextFlag = r2.flag;

        RCPDataTable table = new RCPDataTable(tableName);
        r2 = readNext(nextFlag);
        data = r2.data;
        nextFlag = r2.flag;
        r2 = readString(data, nextFlag);
        lastValue = r2.obj.toString();
        nextFlag = r2.flag;
        nextFlag = readExtendedProperties(table.ExtendedPropertites, InfoDefine.DATA_PART_SPLITER, nextFlag);
        return table;
    }

    private Object readBytesObject(byte[] b, Byte flag) throws IOException {
        DesResult r = readString(b, flag);
        // The field text is a decimal length, such as "16", after which 16 bytes are read raw, so
        // they may contain 0xFF. Unlike readByteArray, it does not read the field that follows.
        int len = Integer.parseInt(r.obj.toString());
        byte[] obj = readBytes(len);
        return obj;
    }

    private void readColumns(RCPDataTable table) throws IOException {
        columnNames = new ArrayList<String>();
        byte[] data;
        Byte flag;

        DesResult r = readNext((byte) -1);
        data = r.data;
        flag = r.flag;
        // DATA_PART_SPLITER right away means the table has no columns.
        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return;
        }

        do {
            r = readString(data, flag);
            String columnName = r.obj.toString();
            flag = r.flag;

            r = readNext(flag);
            data = r.data;
            flag = r.flag;
            r = readString(data, flag);
            String dataType = r.obj.toString();

            // Names are upper-cased (for example "userId" becomes "USERID"). ColumnNames,
            // DataTypes and ColumnExtendedPropertites grow together, so index ci in readRows
            // matches a column's name, type and properties.
            table.ColumnNames.add(columnName.toUpperCase());
            table.DataTypes.add(dataType);
            HashMap<String, String> extendedPropertites = new HashMap<String, String>();
            // Each column's properties end at DATA_ROW_SPLITER, while a DATA_PART_SPLITER flag
            // ends the whole column list.
            flag = readExtendedProperties(extendedPropertites, InfoDefine.DATA_ROW_SPLITER, flag);
            table.ColumnExtendedPropertites.add(extendedPropertites);

            if (flag == InfoDefine.DATA_PART_SPLITER)
                break;

            r = readNext(flag);
            data = r.data;
            flag = r.flag;

        }
        while (true);
    }

    // Collects bytes up to the next 0xFF marker; the byte after the marker is returned as the flag.
    private DesResult readNext(Byte prePosition) throws IOException {
        // Refills the window only when it is used up; a stream read of -1 is stored as limit 0.
        if (position == 0)
            limit = Math.max(input.read(readBuffer, 0, BUFFER_SIZE), 0);

        // At end of stream the flag -1 is returned with whatever the buffer yields, which checkEnd
        // treats as the end.
        if (limit == 0) {
            buffer.Push(readBuffer, position, limit - position);
            Byte p = -1;
            return new DesResult(p, buffer.toArray());
        }

        do {
            if (limit == 0)
                break;

            for (int i = position; i < limit; i++) {
                if (readBuffer[i] == -1) {
                    byte p = (byte) -1;
                    // If the marker is the last byte of the chunk, the flag is read straight from
                    // the stream, and end of stream there also gives -1.
                    if (i + 1 < limit) {
                        p = readBuffer[i + 1];
                    }
                    else {
                        p = (byte) input.read();
                    }

                    buffer.Push(readBuffer, position, i - position);
                    byte[] d = buffer.toArray();
                    // Skips the marker and the flag, and position 0 makes the next call refill.
                    // For example, with limit 10 and the marker at 7, the flag is byte 8 and
                    // position becomes 9; with the marker at 8, position becomes 0.
                    int offset = i + 2;

                    if (offset < limit) {
                        position = offset;
                    }
                    else {
                        position = 0;
                    }

                    return new DesResult(p, d);
                }
            }

            // With no marker in this chunk, its bytes are kept and the next chunk is scanned, so a
            // field may span chunks.
            buffer.Push(readBuffer, position, limit - position);
            limit = Math.max(input.read(readBuffer, 0, BUFFER_SIZE), 0);
            position = 0;

        }
        while (true);

        return new DesResult((byte) -1, buffer.toArray());
    }

    private DesResult readValue(byte[] data, Byte flag) throws IOException {
        Object obj = null;
        // Decodes one value whose type is given by flag and returns it in obj, with the bytes and
        // flag of the next field so the caller can go on. For example, a plain string field yields
        // its text and then one readNext for the flag after it.
        if (flag == InfoDefine.DATASET_FLAG1) {
            obj = readDataSet();
            DesResult r = readNext(flag);
            r.obj = obj;
        } else if (flag == InfoDefine.DATATABLE_FLAG1) {
            obj = readDataTable();
        } else if (flag == InfoDefine.HASH_FLAG1) {
            obj = readHashValue();
        } else if (flag == InfoDefine.ARRAYLIST_FLAG1) {
            obj = readList();
        } else if (flag == InfoDefine.DATETIME) {
            obj = readDateTime(flag).obj;
        } else if (flag == InfoDefine.BYTE_FLAG1) {
            DesResult r = readNext(flag);
            data = r.data;
            obj = readBytesObject(data, flag);
        } else if (flag == InfoDefine.LIST_FLAG1) {
            obj = readListValue();
        } else if (flag == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
            obj = readNameValues();
        } else if (flag == InfoDefine.RCPHASH_FLAG1) {
            obj = readRcpHash();
        } else if (flag == InfoDefine.NULL_FLAG || flag == InfoDefine.DBNULL_FLAG) {
            obj = null;
        } else {
            DesResult r = readString(data, flag);
            obj = r.obj;
            flag = r.flag;
        }

        DesResult r1;
        // If the flag after the value is a hash end, the caller's hash loop must see it, so no
        // further field is read.
        if (flag == InfoDefine.RCPHASH_FLAG2 || flag == InfoDefine.HASH_FLAG2) {
            r1 = new DesResult(flag, null);
        } else {
            r1 = readNext(flag);
        }

        r1.obj = obj;
        return r1;
    }

    private RCPDataSet readDataSet() throws IOException {
        RCPDataSet dataset = new RCPDataSet();

        byte[] b;
        Byte flag;
        DesResult r = readNext(new Byte((byte) -1));
        b = r.data;
        flag = r.flag;
        // Tables follow one another, each opened by DATATABLE_FLAG1. The loop stops at
        // DATASET_FLAG2 or at any other flag after a table, and a dataset whose first flag is not
        // a table start comes back empty.
        while (flag == InfoDefine.DATATABLE_FLAG1) {
            dataset.DataTables.add(readDataTable());
            r = readNext(flag);
            b = r.data;
            flag = r.flag;
            if (flag == InfoDefine.DATASET_FLAG2) {
                break;
            }
        }

        return dataset;
    }

    private DesResult readString(byte[] data, Byte flag) throws IOException {
        // An EMPTY_FLAG field carries no text, so the next field is read and returned with "" and
        // the caller sees the flag after it. Otherwise the bytes are decoded by
        // RCPBytesConverter.GetString, and the flag is passed back unchanged with no data.
        if (flag == InfoDefine.EMPTY_FLAG) {
            DesResult r = readNext(flag);
            r.obj = "";
            return r;
        } else {
            String obj = RCPBytesConverter.GetString(data);
            DesResult r = new DesResult(flag, null);
            r.obj = obj;
            return r;
        }
    }

    private RCPDataTable readDataTable() throws IOException {
        // The order is fixed by the stream: header, then columns, then rows.
        RCPDataTable table = readTableHeader();
        readColumns(table);
        readRows(table);
        return table;
    }

    private HashMap<String, Object> readHashValue() throws IOException {
        // Hashtables share the key/value layout of readRcpHash.
        return readRcpHash();
    }

    private Object readListValue() throws IOException {
        return readList();
    }

    private HashMap<String, Object> readNameValues() throws IOException {
        // Name-value collections use the same layout, so a repeated name keeps only its last
        // value.
        return readRcpHash();
    }

    private HashMap<String, Object> readRcpHash() throws IOException {
        HashMap<String, Object> result = new HashMap<String, Object>();
        DesResult r = readNext((byte) -1);
        byte[] data = r.data;
        byte flag = r.flag;
        // An end flag in the first field means an empty map.
        if (flag == InfoDefine.HASH_FLAG2 || flag == InfoDefine.RCPHASH_FLAG2) {
            return result;
        }
        do {
            checkEnd(flag);
            String field = "";
            byte[] dataInt;
            Object value;
            // Each entry is a key string followed by a value of any type read by readValue; a
            // repeated key keeps the later value.
            r = readString(data, flag);
            flag = r.flag;
            field = r.obj.toString();
            r = readNext(flag);
            dataInt = r.data;
            flag = r.flag;
            r = readValue(dataInt, flag);
            data = r.data;
            flag = r.flag;
            value = r.obj;
            result.put(field, value);

            // When the flag after a value is DATETIME, one more field is read before the end test.
            if (flag == InfoDefine.DATETIME) {
                r = readNext(flag);
                data = r.data;
                flag = r.flag;
            }
        }
        while (flag != InfoDefine.RCPHASH_FLAG2 && flag != InfoDefine.HASH_FLAG2);

        return result;
    }

    /**
     * Appends everything left in the stream to buffer, ignoring markers. It never looks at
     * readBuffer, which holds in Deserialize because the two header bytes come straight from the
     * stream.
     */
    private void readRemaining() throws IOException {
        Integer n = 0;
        byte[] bytes = new byte[BUFFER_SIZE];
        do {
            n = input.read(bytes, 0, BUFFER_SIZE);
            if (n > 0)
                buffer.Push(bytes, 0, n);
            else
                break;
        }
        while (true);
    }

    /**
     * Reads name/value string pairs into result until endFlag or the byte value -32, and returns
     * the flag that stopped it so the caller can tell which separator ended the list. A
     * DATA_PART_SPLITER as the first flag means there are no properties.
     */
    private byte readExtendedProperties(HashMap<String, String> result, byte endFlag, byte nextFlag) throws IOException {
        DesResult r = readNext(nextFlag);
        byte[] data = r.data;
        byte flag = r.flag;
        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return flag;
        }
        while (flag != endFlag) {
            checkEnd(flag);
            String propName = "";
            String propValue = "";

            r = readString(data, flag);
            propName = r.obj.toString();
            flag = r.flag;
            if (propName != "") {
                r = readNext(flag);
                data = r.data;
                flag = r.flag;

                r = readString(data, flag);
                propValue = r.obj.toString();
                flag = r.flag;

                result.put(propName, propValue);
            }
            if (flag == endFlag || flag == (byte) -32)
                break;

            r = readNext(flag);
            data = r.data;
            flag = r.flag;
        }

        return flag;
    }

    /**
     * Reads a decimal length, that many raw bytes, and then the next field, so the returned flag
     * is the one after the bytes; for example, "3" is followed by three bytes.
     */
    private DesResult readByteArray(byte[] data, Byte flag) throws IOException {
        DesResult r = readString(data, flag);
        int len = Integer.parseInt(r.obj.toString());

        byte[] obj = readBytes(len);
        r = readNext(flag);
        r.obj = obj;
        return r;
    }

    /**
     * Returns the decoded object, null for a null marker, or the caught Exception itself, so
     * callers must test the result rather than expect a throw.
     */
    public Object Deserialize() {
        Object obj = null;
        try {
            // The header is read raw; a 0xFF first byte means the second byte is a type flag.
            byte[] initArry = readBytes(2);
            Byte[] flags = new Byte[2];
            flags[0] = initArry[0];
            if (initArry.length > 1) {
                flags[1] = initArry[1];
            }

            if (flags[0] == -1) {
                if (flags[1] == InfoDefine.DATASET_FLAG1) {
                    obj = readDataSet();
                } else if (flags[1] == InfoDefine.DATATABLE_FLAG1) {
                    obj = readDataTable();
                } else if (flags[1] == InfoDefine.HASH_FLAG1) {
                    obj = readHashValue();
                } else if (flags[1] == InfoDefine.ARRAYLIST_FLAG1) {
                    obj = readList();
                } else if (flags[1] == InfoDefine.DATETIME) {
                    obj = readDateTimeAdvance(flags[1]).obj;
                } else if (flags[1] == InfoDefine.BYTE_FLAG1) {
                    DesResult r = readNext(flags[1]);
                    obj = readByteArray(r.data, flags[1]).obj;
                } else if (flags[1] == InfoDefine.LIST_FLAG1) {
                    obj = readListValue();
                } else if (flags[1] == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
                    obj = readNameValues();
                } else if (flags[1] == InfoDefine.RCPHASH_FLAG1) {
                    obj = readRcpHash();
                } else if (flags[1] == InfoDefine.NULL_FLAG || flags[1] == InfoDefine.DBNULL_FLAG) {
                    obj = null;
                } else if (flags[1] == InfoDefine.EMPTY_FLAG) {
                    obj = "";
                } else {
                    // For an unknown type after 0xFF, both header bytes and the rest of the stream
                    // are decoded together as one string.
                    buffer.Clear();
                    byte[] bytes = new byte[]{flags[0], flags[1]};
                    buffer.Push(bytes);
                    readRemaining();
                    obj = readString(buffer.toArray(), flags[1]).obj;
                }
            } else {
                // A stream that does not start with 0xFF is text: a lone byte is decoded as it is,
                // and otherwise the header plus the rest of the stream are decoded.
                if (initArry.length == 1 || flags.length < 2) {
                    obj = readString(initArry, flags[0]).obj;
                } else {
                    buffer.Clear();
                    buffer.Push(initArry);
                    readRemaining();
                    obj = readString(buffer.toArray(), flags[1]).obj;
                }
            }
        } catch (Exception ex) {
            return ex;
        }

        return obj;
    }
}
