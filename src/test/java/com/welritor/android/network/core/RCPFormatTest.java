/*
 * Each test writes a value with Serializer into a byte buffer, reads the same bytes back with
 * NetAccesser.ReadResponseStrem, and compares the result. The values covered are strings, null,
 * maps, lists, byte arrays, dates, an RCPDataTable and an RCPDataSet. countTable builds the one
 * table whose columns, column properties, cells and row states assertCountTable checks after every
 * read, whether the table travels alone, inside a data set or as a map value. Cut-off streams must
 * come back as an Exception object rather than a parsed value. ReadError must recover the server's
 * message from a Content-Type header.
 */
package com.welritor.android.network.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The RCP binary format: what the app's Serializer writes, its DeSerializer reads back.
 */
public class RCPFormatTest {

    /**
     * ReadResponseStrem returns the parsed object itself, so callers compare it or cast it
     * directly.
     */
    private static Object roundTrip(Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Serializer(out).Serialse(value);
        return NetAccesser.ReadResponseStrem(new ByteArrayInputStream(out.toByteArray()), 0, false);
    }

    /**
     * The timeout turns a reader that keeps waiting for more bytes into a failure instead of a
     * hung run.
     */
    @Test(timeout = 5000)
    public void stringsAndNull() throws Exception {
        assertEquals("盘点单 PD-001", roundTrip("盘点单 PD-001"));
        // The empty string and null must stay distinct after the round trip.
        assertEquals("", roundTrip(""));
        assertNull(roundTrip(null));
    }

    @Test(timeout = 5000)
    public void mapWithNullEmptyAndStringValues() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // A key mapped to null must survive as a key, because HashMap.equals counts it and would
        // tell it apart from a missing key.
        map.put("BILLNO", null);
        map.put("STORE", "01");
        map.put("MEMO", "");
        map.put("QTY", "12.5");
        assertEquals(map, roundTrip(map));
    }

    @Test(timeout = 5000)
    public void list() throws Exception {
        ArrayList<Object> list = new ArrayList<>(Arrays.asList("A01", null, "", "B02"));
        assertEquals(list, roundTrip(list));
        // Sizes one and zero are checked apart from the mixed list.
        assertEquals(new ArrayList<>(Arrays.asList("A01")), roundTrip(new ArrayList<>(Arrays.asList("A01"))));
        assertEquals(new ArrayList<>(), roundTrip(new ArrayList<>()));
    }

    /**
     * Builds three columns given in mixed case and four rows set through upper-case names, then
     * deletes the last row. assertCountTable expects the column names back in upper case.
     */
    private static RCPDataTable countTable() {
        RCPDataTable table = new RCPDataTable("PDDETAIL");
        table.putExtendedPropertity("BILLNO", "PD-001");
        HashMap<String, String> codeProps = new HashMap<>();
        codeProps.put("CAPTION", "商品编码");
        codeProps.put("WIDTH", "120");
        table.AddColumn("GoodsCode", "String", codeProps);
        table.AddColumn("Qty", "Decimal", new HashMap<String, String>());
        table.AddColumn("CheckTime", "DateTime", new HashMap<String, String>());

        Calendar time = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so this date equals the one assertCountTable
        // builds the same way.
        time.clear();
        time.set(2024, Calendar.MARCH, 5, 9, 30, 15);
        String[][] rows = {{"G001", "3"}, {"G002", ""}, {"G003", "7"}, {"G004", "1"}};
        for (String[] cells : rows) {
            RCPDataRow row = table.newRow();
            row.setCellValue("GOODSCODE", cells[0]);
            row.setCellValue("QTY", cells[1]);
            // Only G001 gets a date, so the other rows write a null CHECKTIME.
            row.setCellValue("CHECKTIME", cells[0].equals("G001") ? time.getTime() : null);
        }
        // States 2, 4 and 16 are set by hand so the read-back can show each one is written
        // unchanged.
        table.GetDataRow(0).state = 2;
        table.GetDataRow(1).state = 4;
        table.GetDataRow(2).state = 16;
        table.GetDataRow(3).state = 2;
        // a deleted row is kept apart and written with state 8
        table.GetDataRows().delete(3);
        return table;
    }

    /**
     * Cells are looked up both as GoodsCode and as QTY, so name lookup must not depend on case.
     * The deleted row still counts: RowsCount is 4, and index 3 carries state 8.
     */
    private static void assertCountTable(RCPDataTable read) {
        assertEquals("PDDETAIL", read.TableName);
        assertEquals("PD-001", read.GetExtendedPropertity("BILLNO"));
        assertEquals(Arrays.asList("GOODSCODE", "QTY", "CHECKTIME"), read.ColumnNames);
        assertEquals(Arrays.asList("String", "Decimal", "DateTime"), read.DataTypes);
        assertEquals("商品编码", read.GetColExtendedPropertity("GOODSCODE", "CAPTION"));
        assertEquals("120", read.GetColExtendedPropertity(0, "WIDTH"));
        // Qty was added with an empty property map, and it must read back as an empty map, not
        // null.
        assertTrue(read.GetColExtendedPropertity(1).isEmpty());

        assertEquals(4, read.RowsCount());
        int[] states = {2, 4, 16, 8};
        String[] codes = {"G001", "G002", "G003", "G004"};
        for (int i = 0; i < 4; i++) {
            assertEquals("row " + i, states[i], read.GetDataRow(i).state);
            assertEquals(codes[i], read.GetDataCell(i, "GoodsCode"));
        }
        assertEquals("3", read.GetDataCell(0, "QTY"));
        // G002's empty quantity stays an empty string, and its unset date stays null.
        assertEquals("", read.GetDataCell(1, "QTY"));
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2024, Calendar.MARCH, 5, 9, 30, 15);
        assertEquals(time.getTime(), read.GetDataCell(0, "CHECKTIME"));
        assertNull(read.GetDataCell(1, "CHECKTIME"));
    }

    @Test(timeout = 5000)
    public void tableWithColumnPropsAndRowStates() throws Exception {
        assertCountTable((RCPDataTable) roundTrip(countTable()));
    }

    @Test(timeout = 5000)
    public void dataSet() throws Exception {
        RCPDataSet dataSet = new RCPDataSet();
        dataSet.DataTables.add(countTable());
        RCPDataTable empty = new RCPDataTable("STORES");
        empty.AddColumn("StoreCode", "String", new HashMap<String, String>());
        dataSet.DataTables.add(empty);

        RCPDataSet read = (RCPDataSet) roundTrip(dataSet);
        assertEquals(2, read.DataTables.size());
        // getTable finds the table by a lower-case name here and by index below. The STORES table
        // has a column but no rows, and it must keep that column.
        assertCountTable(read.getTable("pddetail"));
        assertEquals(Arrays.asList("STORECODE"), read.getTable(1).ColumnNames);
        assertEquals(0, read.getTable(1).RowsCount());
    }

    @Test(timeout = 5000)
    public void mapHoldingATableAndADate() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TABLE", countTable());
        map.put("DATE", new Date(1700000000000L));
        map.put("TOKEN", "abc");
        HashMap<?, ?> read = (HashMap<?, ?>) roundTrip(map);
        assertCountTable((RCPDataTable) read.get("TABLE"));
        assertEquals(new Date(1700000000000L), read.get("DATE"));
        assertEquals("abc", read.get("TOKEN"));
    }

    @Test(timeout = 5000)
    public void bytes() throws Exception {
        // The negative values cover bytes with the high bit set.
        byte[] photo = {1, -1, 0, 42, -32, -1};
        HashMap<String, Object> map = new HashMap<>();
        map.put("PHOTO", photo);
        map.put("GOODSCODE", "G001");
        HashMap<?, ?> read = (HashMap<?, ?>) roundTrip(map);
        assertArrayEquals(photo, (byte[]) read.get("PHOTO"));
        assertEquals("G001", read.get("GOODSCODE"));
        // A bare byte array, not held in a map, is read back as well.
        assertArrayEquals(photo, (byte[]) roundTrip(photo));
    }

    @Test(timeout = 5000)
    public void cutOffStreamGivesAnError() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("STORE", "01");
        Object[] values = {map, new ArrayList<>(Arrays.asList("A01", "B02")), countTable()};
        for (Object value : values) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new Serializer(out).Serialse(value);
            // Dropping the last two bytes leaves each value unfinished. The reader must return an
            // Exception object, and the assertion message shows whatever came back instead.
            byte[] cut = Arrays.copyOf(out.toByteArray(), out.size() - 2);
            Object read = NetAccesser.ReadResponseStrem(new ByteArrayInputStream(cut), 0, false);
            assertTrue(String.valueOf(read), read instanceof Exception);
        }
    }

    @Test
    public void errorInfoInContentType() throws Exception {
        // The server puts its message Base64-encoded into the Content-Type, '=' padding written '@'.
        String message = "盘点单已审核!";
        String encoded = java.util.Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
        // This guards that the sample really ends in padding, so the '@' replacement is exercised.
        assertTrue(encoded.endsWith("="));
        String contentType = "application/octet-stream;error=1;ERRORINFO=" + encoded.replace("=", "@") + ";";
        assertEquals(message, NetAccesser.ReadError(0, contentType));
        // A Content-Type without ERRORINFO yields an empty string, not null.
        assertEquals("", NetAccesser.ReadError(0, "application/octet-stream;"));
    }

    @Test(expected = IOException.class)
    public void aFileSerializerWhoseFileCannotBeCreatedFailsAtOnce() throws Exception {
        // The IOException is expected from the constructor itself, before anything is written.
        new FileSerializer("no-such-folder/count.rcp");
    }
}
