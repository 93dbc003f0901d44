package com.welritor.android.network.core;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字节工具类<br>
 */
public class RCPBytesConverter {

	/**
	 * 返回指定字符串的字节数组
	 * 
	 * @param data
	 *            字符串
	 * @return UTF-8 字节数组
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] GetBytes(String data) throws UnsupportedEncodingException {
		return data.getBytes("UTF-8");
	}

	/**
	 * 根据Tick输出Date
	 * 
	 * @param ticks
	 *            Tick的值
	 * @return 对应的日期
	 */
	@SuppressWarnings("deprecation")
	public static Date GetDateTime(long ticks) {
		// One tick is 100 ns, so 10000 ticks make 1 ms.
		long ms = ticks / 10000; // 从.NET的ticks到毫秒，除以10000

		Calendar c = Calendar.getInstance();
		c.clear();
		// The epoch used is year 1, January 3 in the default Calendar, a Julian-calendar date that
		// lines up with 0001-01-01 in proleptic Gregorian.
		c.set((0 + 1), 0, 3, 0, 0, 0);
		long minTimeInMill = c.getTimeInMillis();
		c.clear();
		// 再加上ms，生成Date
		return new Date(minTimeInMill + ms);
	}

	/**
	 * 返回字节数组的的字符串
	 * 
	 * @param data
	 *            字节数组
	 * @return UTF-8 解码后的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String GetString(byte[] data) throws UnsupportedEncodingException {
		return new String(data, 0, data.length, "UTF-8");
	}

	/**
	 * 
	 * @param data
	 *            字节数组
	 * @param sIdx
	 *            起始索引
	 * @param eIdx
	 *            终止索引，不包含
	 * @return UTF-8 解码后的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String GetString(byte[] data, int sIdx, int eIdx) throws UnsupportedEncodingException {
		return new String(data, sIdx, eIdx - sIdx, "UTF-8");
	}

	/**
	 * 取指定日期的Tick
	 * 
	 * @param date
	 *            日期对象
	 * @return Tick的值
	 */
	public static long GetTicks(Date date) {

		@SuppressWarnings("deprecation")
		String minDate = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss").format(date);
		String[] datearry = minDate.split("/");

		Calendar c = Calendar.getInstance();
		c.clear();
		c.set((0 + 1), 0, 3, 0, 0, 0); // 最小日期
		Calendar c2 = Calendar.getInstance();
		c2.clear();
		c2.set(Integer.parseInt(datearry[0]), Integer.parseInt(datearry[1]) - 1, Integer.parseInt(datearry[2]), Integer.parseInt(datearry[3]), Integer.parseInt(datearry[4]), Integer.valueOf(datearry[5]));
		long minTimeInMill = c.getTimeInMillis();
		long maxTimeInMill = c2.getTimeInMillis();
		// ticks是指从最小日期到指定日期，共过去了多少个1/10000 毫秒
		return (maxTimeInMill - minTimeInMill) * 10000;
	}
}
