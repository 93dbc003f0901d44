/*
 * Holds the flag bytes sent after the -1 marker by FileSerializer and read by DeSerializer, plus
 * shared static strings. None of the flags is -1, and each FLAG2 closing byte is its FLAG1 byte
 * plus 32, e.g. -88 to -56 for the hash. The fields are not final, so changing one at runtime
 * changes both reading and writing.
 */
package com.welritor.android.network.core;

public class InfoDefine {
    public static byte EMPTY_FLAG = -14;
    public static byte NULL_FLAG = -16;
    public static byte DBNULL_FLAG = -15;

    public static byte DICT_FLAG1 = -93;
    public static byte BYTE_FLAG1 = -91;
    public static byte LIST_FLAG1 = -94;
    public static byte HASH_FLAG1 = -92;
    public static byte NAMEVALUECOLLECTION_FLAG1 = -90;
    public static byte ARRAYLIST_FLAG1 = -89;
    public static byte RCPHASH_FLAG1 = -88;

    public static byte DATASET_FLAG1 = -96;
    public static byte DATATABLE_FLAG1 = -95;

    public static byte DICT_FLAG2 = -61;
    public static byte BYTE_FLAG2 = -59;
    public static byte LIST_FLAG2 = -62;
    public static byte HASH_FLAG2 = -60;
    public static byte NAMEVALUECOLLECTION_FLAG2 = -58;
    public static byte ARRAYLIST_FLAG2 = -57;
    public static byte RCPHASH_FLAG2 = -56;

    public static byte DATASET_FLAG2 = -64;
    public static byte DATATABLE_FLAG2 = -63;

    public static byte CUSTOME_TYPE_FLAG1 = -65;
    public static byte CUSTOME_TYPE_FLAG2 = -33;

    public static byte DATETIME = -13;

    /**
     * Separators mark boundaries inside a structure: between keys and values, between pairs, rows
     * and columns, and between the parts of a table.
     */
    public static byte KEY_VALUE_SPLITER = -29;
    public static byte DATA_ROW_SPLITER = -28;
    public static byte DATA_COL_SPLITER = -27;
    public static byte DATA_PART_SPLITER = -32;
    public static byte DATA_ITEM_SPLITER = -31;
    public static byte KEYVALUE_ITEM_SPLITER = -30;
    public static String dbNumber;
    public static String UserName;
    public static String Pwd;

    public static String mainVersion = "5.1.1.0";// 客户端版本号
}
