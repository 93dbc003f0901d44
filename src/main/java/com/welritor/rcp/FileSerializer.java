package com.welritor.rcp;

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

/**
 * Writes one object graph as a flat byte stream in which every structure is bracketed by two-byte
 * markers, each a 0xFF byte followed by a flag byte from InfoDefine.
 */
@SuppressWarnings("unused")
/**
 * 序列化到文件的操作类
 *
 */
public class FileSerializer {
	private FileOutputStream stream;

	/**
	 * 构造函数
	 * 
	 * @param fileName
	 *            文件名
	 */
	public FileSerializer(String fileName) {
		// Any existing file is deleted and recreated, so each instance starts from an empty file.
		// If opening fails, the exception is only printed and stream stays null, so later writes
		// throw NullPointerException.
		try {
			String filePath = "/mnt/sdcard/" + fileName;
			File file = new File(filePath);
			if (file.exists())
				file.delete();
			file.createNewFile();
			this.stream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入特殊标识<br>
	 * 特殊标识包括标记类描述,分隔符 以及结束符
	 * 
	 * @param flag
	 *            标志
	 * @throws IOException
	 */
	private void writeFlag(byte flag) throws IOException {
		// A marker is always two bytes: 0xFF then the flag. UTF-8 text never contains the byte
		// 0xFF, so a reader can tell markers apart from string data.
		byte[] bytes = new byte[2];
		bytes[0] = (byte) -1;
		bytes[1] = flag;
		this.writeRaw(bytes);
	}

	/**
	 * 写入 RCPDataSet 对象
	 * 
	 * @param dataSet
	 *            RCPDataSet 对象
	 * @throws IOException
	 */
	private void writeDataSet(RCPDataSet dataSet) throws IOException {
		this.writeFlag(InfoDefine.DATASET_FLAG1);
		int count = dataSet.DataTables.size();
		for (int i = 0; i < count; i++) {
			// A table that fails is only logged and skipped, and the dataset's end marker is still
			// written. The bytes that table wrote before failing stay in the output.
			try {
				RCPDataTable dataTable = dataSet.DataTables.get(i);
				this.writeDataTable(dataTable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.writeFlag(InfoDefine.DATASET_FLAG2);
	}

	/**
	 * 写入数据表列索引对象
	 * 
	 * @param dataTable
	 *            RCPDataTable 数据表对象
	 * @throws IOException
	 */
	private void writeColumns(RCPDataTable dataTable) throws IOException {
		// ColumnNames, DataTypes and ColumnExtendedPropertites are read by the same index, so all
		// three lists must be at least as long as ColumnNames.
		int count = dataTable.ColumnNames.size();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				this.writeFlag(InfoDefine.DATA_ROW_SPLITER);
			// 写入数据列名
			this.writeString(dataTable.ColumnNames.get(i));
			this.writeFlag(InfoDefine.DATA_COL_SPLITER);
			// 写入数据列的数据类型
			this.writeString(dataTable.DataTypes.get(i));
			this.writeFlag(InfoDefine.DATA_COL_SPLITER);
			// 写入数据列的扩展属性
			this.writeString(dataTable.ColumnExtendedPropertites.get(i));
		}
	}

	/**
	 * 写入对象
	 * 
	 * @param ver
	 *            对象
	 * @throws IOException
	 */
	private void writeObject(Object ver) throws IOException {
		// A Java null becomes NULL_FLAG. A null cell inside a table row becomes DBNULL_FLAG
		// instead, in writeRows.
		if (ver == null) {
			this.writeFlag(InfoDefine.NULL_FLAG);
			return;
		}

		// 取对象类型
		String typeName = ver.getClass().getSimpleName();
		// Dispatch uses the lower-cased simple class name. A byte[] matches "byte[]" here; other
		// types fall back to the nearest supported form, or to their string value.
		typeName = typeName.toLowerCase();

		// 写入指定类型的对象
		this.writeTyped(ver, typeName);
	}

	/**
	 * 写入指定类型的对象
	 * 
	 * @param ver
	 *            对象
	 * @param typeName
	 *            类型
	 * @throws IOException
	 */
	private void writeTyped(Object ver, String typeName) throws IOException {
		if (typeName.equalsIgnoreCase("string")
				|| typeName.equalsIgnoreCase("integer")
				|| typeName.equalsIgnoreCase("boolean")
				|| typeName.equalsIgnoreCase("double")
				|| typeName.equalsIgnoreCase("float")
				|| typeName.equalsIgnoreCase("long")) {
			// Numbers and booleans are written as their toString text with no type marker, so on
			// the wire they look the same as strings.
			this.writeString(ver.toString());
		} else if (typeName.equalsIgnoreCase("date"))
			this.writeDate((Date) ver);
		else if (typeName.equalsIgnoreCase("arraylist"))
			this.writeList((ArrayList<?>) ver);
		else if (typeName.equalsIgnoreCase("hashmap"))
			this.writeHashMap((HashMap<?, ?>) ver);
		else if (typeName.equalsIgnoreCase("rcpdataset"))
			this.writeDataSet((RCPDataSet) ver);
		else if (typeName.equalsIgnoreCase("rcpdatatable"))
			this.writeDataTable((RCPDataTable) ver);
		else if (typeName.equalsIgnoreCase("byte[]"))
			this.writeBytes((byte[]) ver);
		else if (ver instanceof Date)
			this.writeDate((Date) ver);
		else if (ver instanceof Collection)
			this.writeList(new ArrayList<Object>((Collection<?>) ver));
		else if (ver instanceof Map)
			this.writeHashMap(new HashMap<Object, Object>((Map<?, ?>) ver));
		else
			this.writeString(ver.toString());
	}

	/**
	 * 写入字符串
	 * 
	 * @param string
	 *            字符串对象
	 * @throws IOException
	 */
	private void writeString(String string) throws IOException {
		// 转化为byte 写入
		byte[] bytes = RCPBytesConverter.GetBytes(string);
		// An empty string would write nothing, so a reader could not tell it apart from a missing
		// value. EMPTY_FLAG takes its place.
		if (bytes.length == 0) {
			byte[] emptybytes = new byte[2];
			emptybytes[0] = (byte) 0xFF;
			emptybytes[1] = InfoDefine.EMPTY_FLAG;
			this.writeRaw(emptybytes);
		} else
			this.writeRaw(bytes);
	}

	/**
	 * 写入 ArrayList<T> 数据
	 * 
	 * @param des
	 *            列表
	 * @throws IOException
	 */
	private <T> void writeList(ArrayList<T> des) throws IOException {
		// Items are separated by KEYVALUE_ITEM_SPLITER, the same byte used between map entries. No
		// separator comes before the first item.
		this.writeFlag(InfoDefine.ARRAYLIST_FLAG1);
		int length = des.size();
		for (int i = 0; i < length; i++) {
			if (i > 0)
				this.writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
			this.writeObject(des.get(i));
		}
		this.writeFlag(InfoDefine.ARRAYLIST_FLAG2);
	}

	/**
	 * 写入 Date 对象
	 * 
	 * @param date
	 *            时间
	 * @throws IOException
	 */
	private void writeDate(Date date) throws IOException {
		this.writeFlag(InfoDefine.DATETIME);
		// Ticks are sent as decimal text after the DATETIME marker, for example
		// "630000000000000000".
		long ticks = RCPBytesConverter.GetTicks(date);
		String tic = String.valueOf(ticks);
		this.writeString(tic);
	}

	/**
	 * 写入 HashMap<String,String> 数据
	 * 
	 * @param values
	 *            字典
	 * @throws IOException
	 */
	private void writeStringMap(HashMap<String, String> values)
			throws IOException {
		// An empty map writes nothing at all, not even start or end markers.
		if (values.size() == 0)
			return;

		boolean rite = false;

		// 取所有的键，并写入值
		Iterator<String> iter = values.keySet().iterator();
		while (iter.hasNext()) {
			if (rite)
				this.writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
			else
				rite = true;
			// 取键
			String key = iter.next();
			// 写入键
			this.writeString(key.toString());
			// 写个键值分割符
			this.writeFlag(InfoDefine.KEY_VALUE_SPLITER);
			// 写入键对应的值
			this.writeObject(values.get(key));
		}
	}

	/**
	 * 写入 byte[] 数据
	 * 
	 * @param value
	 *            此处数据区
	 * @throws IOException
	 */
	private void writeBytes(byte[] value) throws IOException {
		// The length is written as decimal text before the raw bytes, for example "3" then 0xFF
		// 0xE3 and then three bytes. The raw bytes may contain 0xFF, so a reader must count them
		// by length and not scan for markers. No BYTE_FLAG2 is written.
		this.writeFlag(InfoDefine.BYTE_FLAG1);

		// 写入长度
		this.writeString(String.valueOf(value.length));
		// 写入分隔符
		this.writeFlag(InfoDefine.KEY_VALUE_SPLITER);
		// 写入数据
		this.writeRaw(value);
	}

	/**
	 * 写入 RCPDataTable 的表头信息
	 * 
	 * @param dataTable
	 *            RCPDataTable 对象
	 * @throws IOException
	 */
	private void writeTableHeader(RCPDataTable dataTable) throws IOException {
		// 表名
		this.writeString(dataTable.TableName);
		// 分隔符
		this.writeFlag(InfoDefine.DATA_ITEM_SPLITER);
		// 标识
		this.writeFlag(InfoDefine.DATA_ITEM_SPLITER);
		// 扩展属性
		this.writeString(dataTable.ExtendedPropertites);
	}

	/**
	 * 写入 HashMap<K,V> 对象
	 * 
	 * @param data
	 *            映射
	 * @throws IOException
	 */
	private <K, V> void writeHashMap(HashMap<K, V> data) throws IOException {
		this.writeFlag(InfoDefine.RCPHASH_FLAG1);
		Collection<K> keys = data.keySet();
		if (keys.size() > 0) {
			Iterator<K> iter = keys.iterator();
			boolean rite = false;
			while (iter.hasNext()) {
				if (rite)
					this.writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
				else
					rite = true;
				K k = iter.next();
				this.writeString(k.toString());
				this.writeFlag(InfoDefine.KEY_VALUE_SPLITER);
				this.writeObject(data.get(k));
			}
		}
		this.writeFlag(InfoDefine.RCPHASH_FLAG2);
	}

	/**
	 * 写入原始数据
	 * 
	 * @param buffer
	 *            缓存区
	 * @throws IOException
	 */
	private void writeRaw(byte[] buffer) throws IOException {
		this.stream.write(buffer, 0, buffer.length);
	}

	/**
	 * 写入 RCPDataTable 数据
	 * 
	 * @param dataTable
	 *            RCPDataTable 对象
	 * @throws IOException
	 */
	private void writeDataTable(RCPDataTable dataTable) throws IOException {
		// 标识
		this.writeFlag(InfoDefine.DATATABLE_FLAG1);
		// 写入表头
		this.writeTableHeader(dataTable);
		// 写分隔符
		this.writeFlag(InfoDefine.DATA_PART_SPLITER);
		// 写索引
		this.writeColumns(dataTable);
		// 写分隔符
		this.writeFlag(InfoDefine.DATA_PART_SPLITER);
		// 写数据行
		this.writeRows(dataTable);
		// 标识
		this.writeFlag(InfoDefine.DATATABLE_FLAG2);
	}

	/**
	 * 写入 RCPDataTable 的数据信息
	 * 
	 * @param dataTable
	 *            RCPDataTable 对象
	 * @throws IOException
	 */
	private void writeRows(RCPDataTable dataTable) throws IOException {
		// Row values are looked up by column name through getCellValue, so each row must hold its
		// values under the upper-cased column names.
		ArrayList<String> types = dataTable.DataTypes;
		RCPDataList rows = dataTable.GetDataRows();
		int rCount = rows.size();
		int cCount = dataTable.ColumnNames.size();
		for (int r = 0; r < rCount; r++) {
			if (r > 0)
				this.writeFlag(InfoDefine.DATA_ROW_SPLITER);
			// 写入该行的状态
			this.writeString(String.valueOf(rows.get(r).state));
			// 写入键值分隔符
			this.writeFlag(InfoDefine.KEYVALUE_ITEM_SPLITER);
			for (int c = 0; c < cCount; c++) {
				if (c > 0)
					this.writeFlag(InfoDefine.DATA_COL_SPLITER);
				// 写入具体的数据项
				Object value = rows.get(r).getCellValue(dataTable, c);
				if (value == null) {
					this.writeFlag(InfoDefine.DBNULL_FLAG);
				} else {
					// Cell encoding follows the declared column type, not the runtime class. A
					// Byte[] or datetime column must hold byte[] or Date values, or the cast
					// fails.
					if (types.get(c).equalsIgnoreCase("Byte[]")) {
						this.writeBytes((byte[]) value);
					} else if (types.get(c).equalsIgnoreCase("datetime")) {
						this.writeDate((Date) value);
					} else {
						this.writeString(value.toString());
					}
				}
			}
		}
	}

	/**
	 * Returns the two-byte marker 0xFF followed by DATA_PART_SPLITER.
	 */
	public byte[] GetItemSpliter() {
		byte[] retByte = new byte[2];
		retByte[0] = (byte) 0xFF;
		retByte[1] = InfoDefine.DATA_PART_SPLITER;
		return retByte;
	}

	/**
	 * 写入对象
	 * 
	 * @param ver
	 *            对象
	 */
	public void Serialse(Object ver) throws IOException {
		// The flush pushes the bytes to the file, but the stream is never closed here.
		this.writeObject(ver);
		this.stream.flush();
	}

	/**
	 * 获取指定文件的输入流
	 */
	public FileInputStream getInputStream(String fileName) {
		// Returns null if the file cannot be opened, so callers must check the result.
		FileInputStream fs = null;
		String filePath = "/mnt/sdcard/" + fileName;
		try {
			fs = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fs;
	}
}
