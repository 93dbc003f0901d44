/*
 * Builds a device identifier from the build serial and a digit string made from build-property
 * lengths, and keeps it in default shared preferences. createDeviceUniqueId joins getSerial and
 * getHardwareCode as "serial#digits" and MD5-hashes that into 32 uppercase hex characters. It
 * passes the result to saveDeviceId, which compares it with the value stored under
 * "DeviceUniqueID" and may notify the listener. Any exception yields the exception message plus a
 * random UUID, which is never stored and differs on every call.
 */
package com.welritor.android.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUniqueID {

	@SuppressLint("HardwareIds")
	private static String getSerial(){
		return Build.SERIAL;
	}

	public interface OnDeviceIdChangedListener{
		void onChanged(String oldId, String newId);
	}

	private static void saveDeviceId(Context context, String newId, OnDeviceIdChangedListener listener) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String oldId = sharedPreferences.getString("DeviceUniqueID", "");
		// The flag is true when no id was stored yet or the stored id equals the new one, so the
		// listener below fires only when an earlier id exists and differs from the new one.
		boolean isChanged = TextUtils.isEmpty(oldId) || TextUtils.equals(oldId, newId);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("DeviceUniqueID", newId);
		editor.putBoolean("DeviceUniqueIDChanged", isChanged);
		editor.apply();
		if ((!isChanged) && (listener != null)) {
			listener.onChanged(oldId, newId);
		}
	}

	private static String getHardwareCode(){
		// Each of the 13 properties adds one digit, its length modulo 10, after the fixed prefix
		// "35", giving 15 characters; a 6-letter BRAND adds "6" and a 12-character MODEL adds "2".
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
				(Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
				(Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)+
				(Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
				(Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
				(Build.USER.length() % 10);
		return m_szDevIDShort;
	}

	/**
	 * 作用:生成唯一标识
	 */
	public static String createDeviceUniqueId(Context context) {
		return createDeviceUniqueId(context, null);
	}

	/**
	 * 作用:生成唯一标识
	 */
	public static String createDeviceUniqueId(Context context, OnDeviceIdChangedListener listener) {
		try {
			String serial = getSerial();
			String deviceId = getHardwareCode();

			String createdId = serial + "#" + deviceId;
			Log.e("createdId", createdId);

			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(createdId.getBytes(), 0, createdId.length());
			byte[] md5Bytes = digest.digest();

			StringBuilder hexValue = new StringBuilder();
			for (byte md5Byte : md5Bytes) {
				// Masking with 0xff maps a negative byte into 0..255, so -5 becomes 251 ("fb");
				// values up to 0x0F get a leading zero so every byte gives two hex digits.
				int val = ((int) md5Byte) & 0xff;
				if (val <= 0x0F) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}

			String result = hexValue.toString().toUpperCase();
			// Saving happens before the return, so every call overwrites the stored id and
			// recomputes the changed flag.
			saveDeviceId(context, result, listener);
			return result;
		} catch (Exception exception) {
			//异常情况加入异常信息和系统uuid，区分不同的设备
			return exception.getMessage() + "###" + UUID.randomUUID();
		}
	}
}
