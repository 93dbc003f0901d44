/*
 * Holds process-wide static settings and the marker bytes of the binary format that FileSerializer
 * writes. Each marker goes out as two bytes, 0xFF and then the flag. A FLAG1/FLAG2 pair opens and
 * closes a composite value, and the splitters separate its parts. All fields are public, static
 * and not final, so a change made anywhere affects every later serialization.
 */
package com.welritor.rcp;

@SuppressWarnings("all")
/**
 * 信息定义
 */
public class InfoDefine {
	/**
	 * 账号
	 */
	public static String UserName;
	/**
	 * 密码
	 */
	public static String Pwd;

	public static String dbNumber;
	/**
	 * 类型标识:<br>
	 * FLAG1 表示类型数据的开始, FLAG2 表示类型数据的结束
	 */
	public static byte HASH_FLAG1 = (byte) 0xA4;
	public static byte HASH_FLAG2 = (byte) 0xC4;
	public static byte DICT_FLAG1 = (byte) 0xA3;
	public static byte DICT_FLAG2 = (byte) 0xC3;
	public static byte LIST_FLAG1 = (byte) 0xA2;
	public static byte LIST_FLAG2 = (byte) 0xC2;
	public static byte DATASET_FLAG1 = (byte) 0xA0;
	public static byte DATASET_FLAG2 = (byte) 0xC0;
	public static byte DATATABLE_FLAG1 = (byte) 0xA1;
	public static byte DATATABLE_FLAG2 = (byte) 0xC1;
	public static byte CUSTOME_TYPE_FLAG1 = (byte) 0xBF;
	public static byte CUSTOME_TYPE_FLAG2 = (byte) 0xDF;

	/**
	 * FileSerializer writes HashMap contents between the RCPHASH pair and lists between the
	 * ARRAYLIST pair. A byte array gets only BYTE_FLAG1, then its length and KEY_VALUE_SPLITER,
	 * and no closing flag.
	 */
	public static byte NAMEVALUECOLLECTION_FLAG1 = (byte) 0xA6;
	public static byte NAMEVALUECOLLECTION_FLAG2 = (byte) 0xC6;
	public static byte RCPHASH_FLAG1 = (byte) 0xA8;
	public static byte RCPHASH_FLAG2 = (byte) 0xC8;
	public static byte ARRAYLIST_FLAG1 = (byte) 0xA7;
	public static byte ARRAYLIST_FLAG2 = (byte) 0xC7;
	public static byte BYTE_FLAG1 = (byte) 0xA5;
	public static byte BYTE_FLAG2 = (byte) 0xC5;

	/**
	 * 空表示符<br>
	 * Value=0xF2
	 */
	public static byte EMPTY_FLAG = (byte) 0xF2;
	/**
	 * 日期类型标识符<br>
	 * Value=0xF3
	 */
	public static byte DATETIME = (byte) 0xF3;

	/**
	 * 数据库NUll<br>
	 * Value=0xF1
	 */
	public static byte DBNULL_FLAG = (byte) 0xF1;

	/**
	 * NULL值标识<br>
	 * Value=0xF0
	 */
	public static byte NULL_FLAG = (byte) 0xF0;

	/**
	 * 客户端版本号
	 */
	public static String mainVersion = "5.1.1.0";

	/**
	 * 数据项分隔符<br>
	 * Value=0xE1
	 */
	public static byte DATA_ITEM_SPLITER = (byte) 0xE1;
	/**
	 * Inside a table, this separates the header, the column list and the rows. GetItemSpliter also
	 * returns it.
	 */
	public static byte DATA_PART_SPLITER = (byte) 0xE0;
	/**
	 * Goes between rows and between column descriptors. DATA_COL_SPLITER goes between cells and
	 * between a column's name, type and extended properties.
	 */
	public static byte DATA_ROW_SPLITER = (byte) 0xE4;
	public static byte DATA_COL_SPLITER = (byte) 0xE5;
	/**
	 * 键值分隔符<br>
	 * Value=0xE3
	 */
	public static byte KEY_VALUE_SPLITER = (byte) 0xE3;
	/**
	 * 映射关系分隔符<br>
	 * Value=0xE2
	 */
	public static byte KEYVALUE_ITEM_SPLITER = (byte) 0xE2;

}
