/*
 * Gathers byte chunks and joins them into one array. Push stores copies and adds to length.
 * toArray copies the chunks in push order into an array of that length, then clears everything.
 */
package com.welritor.rcp;

import java.util.ArrayList;

/**
 * byte对象缓存类
 */
public class RCPBytesBuffer {
	int length = 0;
	int readPos = 0;
	ArrayList<byte[]> vlist = new ArrayList<byte[]>();

	public void Clear() {
		this.vlist.clear();
		this.length = 0;
		this.readPos = 0;
	}

	public void Push(byte[] v) {
		this.vlist.add(v.clone()); // 保存副本, 调用方之后修改源数组不影响缓存内容
		this.length += v.length;
	}

	/**
	 * 缓存字节数组
	 * 
	 * @param v
	 *            字节数组
	 * @param off
	 *            数组开始索引
	 * @param verLen
	 *            数组长度
	 */
	public void Push(byte[] v, int off, int verLen) {
		if (verLen == v.length) {
			this.Push(v);
		} else {
			// Example: off 2 and verLen 3 copy v[2] through v[4]. When verLen equals v.length the
			// whole array is pushed and off is not used.
			int e = off + verLen;
			byte[] result = new byte[verLen];
			for (int i = off; i < e; i++)
				result[i - off] = v[i];
			this.Push(result);
		}
	}

	/**
	 * 转成数组
	 * 
	 * @return 数组对象
	 */
	public byte[] toArray() {
		byte[] result = new byte[this.length];
		// 转载到byte[]
		for (int i = 0, l = this.vlist.size(); i < l; i++) {
			int j = this.vlist.get(i).length;
			System.arraycopy(this.vlist.get(i), 0, result, this.readPos, j);
			this.readPos += j;
		}

		// 清除
		this.Clear();
		// 返回
		return result;
	}
}
