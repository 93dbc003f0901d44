/*
 * Turns a stream of byte values, one per call, into text. A value up to 0x7F comes back as one
 * character. A higher value starts a pair: its first call returns an empty string and its second
 * returns the GB2312 character. The pending pair lives in static fields, so all callers share it.
 */
package com.evrovan.communal.data;

import java.io.UnsupportedEncodingException;

public class IsChinese {
	private static char[] ChineseChar = new char[2];// 中文用两个字节
	private static int ChineseIndex = 0;// 标记已有的个数
	private static boolean isChinese = false;
	
	public static String StringToChinese(int ashii){
		String Value = "";
		char[] b=new char[1];
		char data = (char)ashii;
		
		if(ChineseIndex == 0){
			if(ashii > 0X7F){
				isChinese = true;
			}else{
				isChinese = false;
			}
		}
		
		if(isChinese){
			ChineseChar[ChineseIndex] = data;
			if(ChineseIndex == 1){
				Value = new String(ChineseChar);
				try {
					// Chars 0-255 map one to one onto ISO-8859-1 bytes, which rebuilds the two raw
					// bytes before GB2312 decoding.
					Value = new String(Value.getBytes("ISO-8859-1"),"GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ChineseIndex = 0;
				
			}else{
				ChineseIndex++;
			}
		}else{
			b[0] = data;
			Value = new String(b);
		}
		return Value;
	}
}
