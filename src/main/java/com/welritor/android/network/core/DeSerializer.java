/*
 * Rebuilds objects from a byte stream where each flag is the byte -1 followed by a flag byte from
 * InfoDefine, and the bytes between two marks are plain data. readChunk is the one scanner: each
 * call returns the bytes before the next mark and the flag after it, keeping unread input in data
 * between readPos and readLimit. The readers call one another recursively and pass on the last
 * flag each saw, so every reader must stop exactly where its caller resumes. Deserialize reads the
 * leading mark and dispatches on it.
 */
package com.welritor.android.network.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DeSerializer {
    /**
     * Size of each read into data, and the cap on the scratch array in readBytes.
     */
    private static int bufferSize = 4096;
    private InputStream input;
    /**
     * Gathers bytes that span refills, and in Deserialize the rest of the stream; readers take its
     * contents through toArray.
     */
    private RCPBytesBuffer buffer = new RCPBytesBuffer();

    private byte[] data = new byte[bufferSize];
    /**
     * readPos is where scanning resumes, with 0 meaning data must be refilled first, which
     * readChunk and readBytes both rely on; readLimit is the count from the last read, 0 or -1
     * once input is spent.
     */
    private int readPos = 0;
    private int readLimit = 0;

    private String lastString = "";

    private ArrayList<String> columnNames = new ArrayList<String>();
    private ArrayList<Integer> rowStates = new ArrayList<Integer>();

    public DeSerializer(InputStream input) {
        this.input = input;
    }

    /**
     * A -1 flag with readLimit at 0 or below is how readChunk reports that input ran out before a
     * closing flag; without this check the loops waiting for an end flag would keep reading.
     */
    private void checkEnd(byte flag) throws IOException {
        if (flag == -1 && readLimit <= 0) {
            throw new IOException("Unexpected end of stream");
        }
    }

    /**
     * Fills the map from pairs written as key, KEY_VALUE_SPLITER, value, with
     * KEYVALUE_ITEM_SPLITER between pairs, and returns the flag that ended the run. Example:
     * chunks "a" ended by -29, "b" by -30, "c" by -29 and "d" by -28, with endFlag -28, store a=b
     * and c=d and return -28. A leading DATA_PART_SPLITER means no pairs, and -32, that flag's
     * value, also stops the loop so a column's entries can close the column list.
     */
    private byte readHashEntries(HashMap<String, String> extendedPropertites,
                                 byte endFlag, byte startFlag) throws IOException {
        String key;
        String value;
        Byte srcFlag = startFlag;

        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        byte flag = result.flag;
        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return flag;
        }

        while (flag != endFlag) {
            checkEnd(flag);
            result = readString(data, flag);
            key = result.obj.toString();
            srcFlag = flag = result.flag;

            if (key != "") {
                result = readChunk(srcFlag);
                data = result.data;
                flag = result.flag;

                if (flag == InfoDefine.NULL_FLAG) {
                    // A null value is a bare flag; the separator after it comes next.
                    value = null;
                    flag = readChunk(flag).flag;
                } else {
                    result = readString(data, flag);
                    value = result.obj.toString();
                    flag = result.flag;
                }
                extendedPropertites.put(key, value);
            }
            if (flag == endFlag || flag == -32) {
                break;
            } else {
                srcFlag = flag;
                result = readChunk(srcFlag);
                data = result.data;
                flag = result.flag;
            }
        }
        return flag;
    }

    /**
     * Returns the bytes before the next -1 marker, together with any bytes already gathered in
     * buffer, and the byte after the marker as the flag; if the marker is the last byte of data,
     * the flag is read straight from input. Example: data 41 42 -1 -30 43 with readPos 0 and
     * readLimit 5 gives flag -30 and bytes 41 42, leaving readPos at 4. Data with no marker is
     * pushed whole and refilled; at end of input the gathered bytes come back with flag -1.
     */
    private DesResult readChunk(Byte startFlag) throws IOException {
        Byte flag = -1;
        if (readPos == 0) {
            readLimit = input.read(data, 0, bufferSize);

        }
        // A read of 0 bytes gives flag -1, which checkEnd then treats as the end of input.
        if (readLimit == 0) {
            buffer.Push(data, readPos, readLimit - readPos);
            return new DesResult((byte) -1, buffer.toArray());
        }
        while (readLimit > 0) {
            int end = readPos;
            while (end < readLimit) {
                if (data[end] == -1) {
                    if (end + 1 < readLimit) {
                        flag = data[end + 1];
                    } else {
                        flag = (byte) input.read();
                    }
                    buffer.Push(data, readPos, end - readPos);
                    byte[] bytes = buffer.toArray();
                    // Steps over both marker bytes; when that reaches readLimit, readPos goes to 0
                    // so the next call refills rather than scanning spent bytes.
                    end += 2;
                    if (end < readLimit) {
                        readPos = end;
                    } else {
                        readPos = 0;
                    }
                    return new DesResult(flag, bytes);
                }
                end += 1;
            }
            buffer.Push(data, readPos, end - readPos);
            readLimit = input.read(data, 0, bufferSize);
            readPos = 0;
        }
        startFlag = -1;
        return new DesResult((byte) -1, buffer.toArray());
    }

    /**
     * Reads one value typed by srcFlag: a structure flag calls its reader, a null flag gives null,
     * and any other flag means data is a string that srcFlag ended. The result carries the flag
     * after the value and the chunk read after it, or null data when that flag closed a list or
     * hash, which readArrayList uses to find its end.
     */
    private DesResult readValue(byte[] data, Byte srcFlag) throws IOException {
        Object obj;
        Byte flag = srcFlag;
        DesResult result = null;
        if (flag == InfoDefine.DATASET_FLAG1) {
            obj = readDataSet();
        } else if (flag == InfoDefine.DATATABLE_FLAG1) {
            obj = readDataTable();
        } else if (flag == InfoDefine.HASH_FLAG1) {
            obj = readHashMap();
        } else if (flag == InfoDefine.ARRAYLIST_FLAG1) {
            obj = readArrayList();
        } else if (flag == InfoDefine.DATETIME) {
            result = readDateTime(flag);
            obj = result.obj;
            flag = result.flag;
        } else if (flag == InfoDefine.BYTE_FLAG1) {
            // The chunk after BYTE_FLAG1 holds the length as text; the bytes themselves are then
            // read by count.
            result = readChunk(flag);
            obj = readByteArray(result.data, flag);
        } else if (flag == InfoDefine.LIST_FLAG1) {
            obj = readList();
        } else if (flag == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
            obj = readNameValue();
        } else if (flag == InfoDefine.RCPHASH_FLAG1) {
            obj = readHash();
        } else if (flag == InfoDefine.NULL_FLAG || flag == InfoDefine.DBNULL_FLAG) {
            obj = null;
        } else {
            result = readString(data, flag);
            obj = result.obj;
            flag = result.flag;
        }
        // A value opened by its own flag ends before the separator that follows it, so the
        // separator is read here, as a string or date already did.
        if ((byte) flag == srcFlag && data.length == 0) {
            flag = readChunk(flag).flag;
        }

        // After an end flag no extra chunk is read, since the terminator has already been
        // consumed.
        if (flag != InfoDefine.RCPHASH_FLAG2 && flag != InfoDefine.HASH_FLAG2
                && flag != InfoDefine.LIST_FLAG2 && flag != InfoDefine.ARRAYLIST_FLAG2) {
            result = readChunk(flag);
        } else {
            result = new DesResult(flag, null);
        }
        result.obj = obj;
        return result;
    }

    /**
     * Reads pairs of a string key, KEY_VALUE_SPLITER and a value from readValue until
     * RCPHASH_FLAG2 or HASH_FLAG2; a leading end flag gives an empty map. Since values go through
     * readValue they may be nested maps, lists or tables, and a repeated key keeps the last value
     * read.
     */
    private HashMap<String, Object> readHash() throws IOException {
        HashMap<String, Object> rcpHash = new HashMap<String, Object>();
        Byte srcFlag = -1;
        byte[] data;
        byte flag;

        DesResult result = readChunk(srcFlag);
        data = result.data;
        flag = result.flag;
        if (flag == InfoDefine.HASH_FLAG2 || flag == InfoDefine.RCPHASH_FLAG2) {
            return rcpHash;
        }

        while (true) {
            checkEnd(flag);
            srcFlag = flag;
            DesResult strKey = readString(data, srcFlag);
            srcFlag = flag = strKey.flag;
            String key = strKey.obj.toString();

            result = readChunk(flag);

            DesResult value = readValue(result.data, result.flag);
            data = value.data;
            srcFlag = flag = value.flag;

            rcpHash.put(key, value.obj);

            if (flag == InfoDefine.DATETIME) {
                result = readChunk(srcFlag);
                data = result.data;
                srcFlag = flag = result.flag;
            }
            if (srcFlag == InfoDefine.RCPHASH_FLAG2 || srcFlag == InfoDefine.HASH_FLAG2) {
                break;
            }
        }
        return rcpHash;
    }

    /**
     * Reads rows until DATATABLE_FLAG2, each a state number ended by KEYVALUE_ITEM_SPLITER and
     * then one cell per column. Cells are typed by the column's DataTypes entry: Byte[] as a
     * length and raw bytes, DateTime as ticks, others as strings, and a DBNULL or NULL flag as
     * null. A leading DATATABLE_FLAG2 means no rows; state text that is not a number throws
     * NumberFormatException.
     */
    private void readRows(RCPDataTable table) throws IOException {
        rowStates = new ArrayList<Integer>();
        Byte srcFlag = -1;
        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        byte flag = result.flag;
        if (flag == InfoDefine.DATATABLE_FLAG2) {
            return;
        }
        int colsCount = table.ColumnNames.size();
        Object cellValue;

        String resultString = null;
        while (true) {
            checkEnd(flag);
            RCPDataRow row = table.newRow();
            result = readString(data, flag);
            resultString = result.obj.toString();
            // An empty state is taken as 2 rather than failing in parseInt.
            if (resultString == null || resultString.length() <= 0) {
                resultString = "2";
            }
            rowStates.add(Integer.parseInt(resultString));
            for (int i = 0; i < colsCount; i++) {
                result = readChunk(flag);
                data = result.data;
                srcFlag = flag = result.flag;

                if (flag == InfoDefine.DBNULL_FLAG || flag == InfoDefine.NULL_FLAG) {
                    result = readChunk(flag);
                    data = result.data;
                    flag = result.flag;
                    cellValue = null;
                    row.setCellValue(table, i, cellValue);
                    continue;
                }

                // A Byte[] cell opens with its own BYTE_FLAG1 mark, so one more chunk is needed to
                // reach its length.
                if (table.DataTypes.get(i).equalsIgnoreCase("Byte[]")) {
                    result = readChunk(flag);
                    data = result.data;
                    flag = result.flag;
                    DesResult byteResult = readBytesValue(data, flag);
                    cellValue = byteResult.obj;
                    flag = byteResult.flag;
                } else if (table.DataTypes.get(i).equalsIgnoreCase("DateTime")) {
                    DesResult dateTimeResult = readDateTime(flag);
                    cellValue = dateTimeResult.obj;
                    flag = dateTimeResult.flag;
                } else {
                    result = readString(data, flag);
                    cellValue = result.obj;
                    flag = result.flag;
                }
                row.setCellValue(table, i, cellValue);
            }
            // Setting the cells marks the row changed, so the state it was sent with is set
            // after them.
            row.state = Integer.parseInt(resultString);

            if (flag == InfoDefine.DATATABLE_FLAG2) {
                break;
            }
            srcFlag = flag;
            result = readChunk(srcFlag);
            data = result.data;
            srcFlag = flag = result.flag;
        }
    }

    /**
     * Returns cnt raw bytes, fewer only if input ends, taking them first from the unread part of
     * data and then straight from input, so -1 bytes inside binary data are not read as markers.
     * Example: readPos 4000, readLimit 4096 and cnt 150 push the 96 buffered bytes, mark data
     * spent and read the other 54 from input. A readPos of 0 counts as nothing buffered.
     */
    private byte[] readBytes(Integer cnt) throws IOException {
        if (cnt == null || cnt < 0) {
            throw new IOException("Invalid byte count: " + cnt);
        }
        byte[] buf = null;
        int leftCount = 0;
        if (readPos != 0) {
            leftCount = readLimit - readPos;
            if (cnt <= leftCount) {
                buffer.Push(data, readPos, cnt);
                readPos += cnt;
                return buffer.toArray();
            } else {
                buffer.Push(data, readPos, leftCount);
                readPos = 0;
                readLimit = 0;
            }
        }
        int remaining = cnt - leftCount;
        buf = new byte[Math.min(remaining, bufferSize)];
        while (remaining > 0) {
            int readCnt = input.read(buf, 0, Math.min(remaining, buf.length));
            if (readCnt <= 0) {
                break;
            }
            buffer.Push(buf, 0, readCnt);
            remaining -= readCnt;
        }
        return buffer.toArray();
    }

    // #region 读取对象
    private DesResult readDateTime(Byte srcFlag) throws IOException {
        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        srcFlag = result.flag;
        result = readString(data, srcFlag);
        result.obj = RCPBytesConverter.GetDateTime(Long.parseLong(result.obj
                .toString()));
        return result;
    }

    private Object readByteArray(byte[] data, Byte flag) throws IOException {
        DesResult result = readString(data, flag);
        Integer cnt = Integer.parseInt(result.obj.toString());
        result.obj = readBytes(cnt);
        return result.obj;
    }

    private HashMap<String, Object> readNameValue() throws IOException {
        return readHash();
    }

    /**
     * Reads each column as name, DATA_COL_SPLITER, type, DATA_COL_SPLITER and its properties, with
     * DATA_ROW_SPLITER between columns and DATA_PART_SPLITER after the last. Names are
     * upper-cased, and each column adds one entry to all three table lists, an empty map when it
     * has no properties, so the lists stay the same length.
     */
    private void readColumns(RCPDataTable table) throws IOException {
        columnNames = new ArrayList<String>();
        Byte srcFlag = -1;
        DesResult result = readChunk(srcFlag);
        byte[] buffer = result.data;
        Byte flag = result.flag;

        String colName;
        String colType;
        Byte resultFlag;

        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return;
        }

        while (true) {
            result = readString(buffer, flag);
            colName = result.obj.toString();
            result = readChunk(result.flag);
            buffer = result.data;
            flag = result.flag;
            result = readString(buffer, flag);
            colType = result.obj.toString();

            table.ColumnNames.add(colName.toUpperCase());
            table.DataTypes.add(colType);

            HashMap<String, String> colDict = new HashMap<String, String>();
            resultFlag = readHashEntries(colDict, InfoDefine.DATA_ROW_SPLITER,
                    flag);
            table.ColumnExtendedPropertites.add(colDict);
            if (resultFlag == InfoDefine.DATA_PART_SPLITER) {
                return;
            } else {
                srcFlag = resultFlag;
                result = readChunk(srcFlag);
                buffer = result.data;
                flag = result.flag;
            }
        }
    }

    /**
     * Reads a date as readDateTime does and then one more chunk, so the result carries the flag
     * after it; Deserialize uses it for a date at the top of the stream.
     */
    private DesResult readDateTimeChunk(Byte srcFlag) throws IOException {
        DesResult result = readChunk(srcFlag);
        byte[] buffer = result.data;
        Byte flag = result.flag;
        DesResult dateResult = readString(buffer, flag);
        dateResult.obj = RCPBytesConverter.GetDateTime(Long.parseLong(dateResult.obj
                .toString()));
        result = readChunk(srcFlag);
        result.obj = dateResult.obj;
        return result;
    }

    /**
     * Parses the length in buffer, takes that many raw bytes, then reads the following chunk so
     * the returned flag is the separator after the binary data.
     */
    private DesResult readBytesValue(byte[] buffer, Byte srcFlag)
            throws IOException {
        Byte flag = srcFlag;
        DesResult result = readString(buffer, flag);
        Integer cnt = Integer.parseInt(result.obj.toString());
        byte[] data = readBytes(cnt);
        result = readChunk(srcFlag);
        result.obj = data;
        return result;
    }

    private Object readList() throws IOException {
        return readArrayList();
    }

    /**
     * EMPTY_FLAG stands for an empty string, so the next chunk is read to reach the separator
     * after it; any other flag means buffer holds the text, decoded with
     * RCPBytesConverter.GetString, and the flag passes through unchanged.
     */
    private DesResult readString(byte[] buffer, Byte flag) throws IOException {
        DesResult result;
        if (flag == InfoDefine.EMPTY_FLAG) {
            result = readChunk(flag);
            result.obj = "";
            return result;
        }
        String obj = "";
        obj = RCPBytesConverter.GetString(buffer);
        result = new DesResult(flag, null);
        result.obj = obj;
        return result;
    }

    /**
     * Reads values until an end flag comes back with null data; a leading LIST_FLAG2 or
     * ARRAYLIST_FLAG2 with no bytes before it gives an empty list.
     */
    private ArrayList<Object> readArrayList() throws IOException {
        ArrayList<Object> arraylist = new ArrayList<Object>();
        Byte srcFlag = -1;
        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        Byte flag = result.flag;
        if (data.length == 0 && (flag == InfoDefine.LIST_FLAG2 || flag == InfoDefine.ARRAYLIST_FLAG2)) {
            return arraylist;
        }
        while (true) {
            checkEnd(flag);
            DesResult obj = readValue(data, flag);
            data = obj.data;
            srcFlag = flag = obj.flag;
            arraylist.add(obj.obj);
            // An end flag with no data was the list's own end; with data it followed the last item.
            if ((flag == InfoDefine.LIST_FLAG2 || flag == InfoDefine.ARRAYLIST_FLAG2) && data == null) {
                break;
            }
        }
        return arraylist;
    }

    private HashMap<String, Object> readHashMap() throws IOException {
        return readHash();
    }

    /**
     * Rows are split into cells by the column count and typed by DataTypes, so the columns must be
     * read before them.
     */
    private RCPDataTable readDataTable() throws IOException {

        RCPDataTable table = readTableHeader();
        readColumns(table);
        readRows(table);
        return table;
    }

    /**
     * Reads the table name, a second field kept in lastString and the table properties up to
     * DATA_PART_SPLITER; the writer puts two DATA_ITEM_SPLITER marks with nothing between them, so
     * that field is decoded from empty bytes.
     */
    private RCPDataTable readTableHeader() throws IOException {
        Byte srcFlag = -1;
        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        srcFlag = result.flag;
        result = readString(data, srcFlag);

        String tableName = result.obj.toString();
        Byte flag = result.flag;

        RCPDataTable table = new RCPDataTable(tableName);
        Byte srcFlag2 = flag;
        result = readChunk(srcFlag2);
        data = result.data;
        srcFlag2 = result.flag;
        result = readString(data, srcFlag2);

        lastString = result.obj.toString();
        Byte tableStatus = result.flag;
        readHashEntries(table.ExtendedPropertites,
                InfoDefine.DATA_PART_SPLITER, tableStatus);
        return table;
    }

    /**
     * Reads tables while each opens with DATATABLE_FLAG1, stopping at DATASET_FLAG2; a set with no
     * tables ends at once since its first flag is not a table flag.
     */
    private RCPDataSet readDataSet() throws IOException {
        RCPDataSet dataSet = new RCPDataSet();
        Byte srcFlag = (byte) 255;
        DesResult result = readChunk(srcFlag);
        byte[] data = result.data;
        Byte flag = result.flag;

        while (flag == InfoDefine.DATATABLE_FLAG1) {
            dataSet.DataTables.add(readDataTable());
            result = readChunk(flag);
            data = result.data;
            flag = result.flag;
            if (flag == InfoDefine.DATASET_FLAG2) {
                break;
            }
        }
        return dataSet;
    }

    // #endregion
    private void drainInput() throws IOException {
        Integer readCount = 0;
        byte[] buffer = new byte[bufferSize];
        while ((readCount = input.read(buffer, 0, bufferSize)) > 0) {
            this.buffer.Push(buffer, 0, readCount);
        }
    }

    /**
     * Reads two bytes: if the first is the marker -1, the second picks the reader; otherwise the
     * whole stream is one string. Any failure, including an empty or cut-off stream, is returned
     * as the Exception object rather than thrown, so callers must check the result's type.
     */
    public Object Deserialize() {
        try {
            byte[] data = readBytes(2);
            Byte[] buffer = new Byte[2];
            buffer[0] = data[0];
            if (data.length > 1) {
                buffer[1] = data[1];
            }
            if (buffer[0] == -1) {
                Object obj = null;
                if (buffer[1] == InfoDefine.DATASET_FLAG1) {
                    obj = readDataSet();
                } else if (buffer[1] == InfoDefine.DATATABLE_FLAG1) {
                    obj = readDataTable();
                } else if (buffer[1] == InfoDefine.HASH_FLAG1) {
                    obj = readHashMap();
                } else if (buffer[1] == InfoDefine.ARRAYLIST_FLAG1) {
                    obj = readArrayList();
                } else if (buffer[1] == InfoDefine.DATETIME) {
                    obj = readDateTimeChunk(buffer[1]).obj;
                } else if (buffer[1] == InfoDefine.BYTE_FLAG1) {
                    DesResult rt = readChunk(buffer[1]);
                    obj = readBytesValue(rt.data, buffer[1]).obj;
                } else if (buffer[1] == InfoDefine.LIST_FLAG1) {
                    obj = readList();
                } else if (buffer[1] == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
                    obj = readNameValue();
                } else if (buffer[1] == InfoDefine.RCPHASH_FLAG1) {
                    obj = readHash();
                } else if (buffer[1] == InfoDefine.NULL_FLAG
                        || buffer[1] == InfoDefine.DBNULL_FLAG) {
                    obj = null;
                } else if (buffer[1] == InfoDefine.EMPTY_FLAG) {
                    obj = "";
                } else {
                    // For an unknown flag, both bytes are put back in front of the rest of the
                    // input and the whole is decoded as one string.
                    this.buffer.Clear();
                    byte[] buf = { data[0], data[1]};
                    this.buffer.Push(buf);

                    drainInput();

                    DesResult result = readString(this.buffer.toArray(),
                            data[1]);
                    obj = result.obj;
                }
                return obj;
            }
            if (data.length == 1 || buffer.length < 2) {
                DesResult result = readString(data, buffer[0]);
                return result.obj;
            }
            this.buffer.Clear();
            this.buffer.Push(data);

            drainInput();
            byte[] buffer2 = this.buffer.toArray();

            DesResult result = readString(buffer2, data[1]);
            return result.obj;
        } catch (Exception exception) {
            return exception;
        }
    }
}
