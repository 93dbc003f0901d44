/*
 * Encrypts with single DES in ECB mode with PKCS5 padding under the fixed static key, and returns
 * uppercase hex. It also reverses that from hex back to a string. hex2byte and uniteBytes turn
 * each pair of hex digits into a byte, so encode's output is valid input to decode. Every call
 * builds a fresh key and Cipher.
 */
package com.evrovan.communal.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

	public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";	
	static byte[] myKey = { 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00 };

	public static String byte2hex(byte[] b)
	{
		String hs= "";
		String stmp="";
		for (int n=0;n<b.length;n++)
		{
			// Masking with 0xFF stops negative bytes from sign-extending, and single digits get a
			// leading zero, so each byte becomes exactly two characters, e.g. 0x0A gives 0A.
			stmp=(Integer.toHexString(b[n] & 0XFF));
			if (stmp.length()==1)
				hs=hs+"0"+stmp;
			else
				hs=hs+stmp;
		}
		return hs.toUpperCase();
	}
	public static byte[] decode(byte[] message) throws Exception {
		try {
			DESKeySpec keySpec = new DESKeySpec(myKey);
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(message);
		} catch(Exception e) {
			throw new Exception(e);
		}
	}
	/**
	 * Any failure, such as bad hex or bad padding, is swallowed and yields an empty string. Bytes
	 * are turned into text with the platform default charset.
	 */
	public static String decodeValue(String value) {
		byte[] rawKeyData;
		String ret = "";
		try {
			if (System.getProperty("os.name") != null && 
					(System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux")))
				rawKeyData =decode(hex2byte(value));
			else
				rawKeyData = decode(hex2byte(value));
			ret = new String(rawKeyData);
		} catch (Exception e) {

		}
		return ret;
	}


	public static String encode(String message) throws Exception {
		return encode(message.getBytes());	
	}
	public static String encode(byte[] message) throws Exception {
		try {
			DESKeySpec keySpec = new DESKeySpec(myKey);
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return byte2hex(cipher.doFinal(message));
		} catch(Exception e) {
			throw new Exception(e);
		}
	}

	public static byte[] hex2byte(String inputString) {
		// An odd trailing digit is ignored, e.g. "ABC" gives one byte.
		int l = inputString.length() / 2;
		byte[] result = new byte[l];
		byte[] inputBytes = inputString.getBytes();
		for (int i = 0; i < l; ++i)
			result[i] = uniteBytes(inputBytes[i*2], inputBytes[i*2+1]);
		return result;
	}
	public static byte uniteBytes(byte src0, byte src1) {
		// Byte.decode reads each hex digit as 0-15. The first is shifted into the high nibble and
		// XOR joins it with the second, e.g. 'A','3' gives 0xA3. A non-hex character throws
		// NumberFormatException.
		byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
		b0 = (byte)(b0 << 4);
		byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
		byte ret = (byte)(b0 ^ b1);
		return ret;
	}
}
