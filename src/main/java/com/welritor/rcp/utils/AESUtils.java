/*
 * Converts between byte arrays and uppercase hex strings, and wraps AES so callers pass only hex
 * strings. initSeedHex turns a text seed into a hex-encoded 128-bit key. The public encrypt and
 * decrypt take that hex key and carry ciphertext as hex, and changeSeed moves data from one such
 * key to another by chaining decrypt then encrypt.
 */
package com.welritor.rcp.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: 对称加解密演示
 */
public class AESUtils {
    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param hexString
     *            16进制格式的字符串
     * @return byte[] 字节数组
     */
    public static byte[] toByte(String hexString) {
        // Two hex characters make one byte; an odd trailing character is dropped, so "0A1" yields
        // one byte, and a non-hex pair throws NumberFormatException.
        byte[] byteArray = new byte[hexString.length()/2];
        for (int k = 0; k < byteArray.length; k++ ) {
            // Parses in radix 16 and then narrows, so "FF" becomes 255 and then byte -1.
            byteArray[k] = Integer.valueOf(hexString.substring(2*k, 2*k+2), 16).byteValue();
        }
        return byteArray;
    }
    public static String fromHex(String hex) {
        // Decodes the bytes with the platform default charset.
        return new String(toByte(hex));
    }
    /**
     * 字节码转换成16进制字符串
     *
     * @param buf
     *            byte[]字节码
     * @return String 返回16进制字符串
     */
    public static String toHex(byte[] buf) {
        // A null array yields an empty string rather than throwing.
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }
    /**
     * 字节码转换成16进制字符串
     *
     * @param str
     * @return String 返回16进制字符串
     */
    public static String toHex(String str) {
        return toHex( str.getBytes());
    }

    private static final String HEX = "0123456789ABCDEF";
    /**
     * 向buf追加字节码对应的16进制字符串
     *
     * @param buf
     * @param b
     */
    private static void appendHexByte(StringBuffer buf, byte b) {
        // Masking after the shift removes sign extension: byte -1 shifts to -1 and masks to 15,
        // and the low nibble also gives 15, so "FF" is appended.
        buf.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b&0x0f));
    }

    /** 根据子秘钥 转换成 AES秘钥
     * @param seed
     * @return
     * @throws NoSuchAlgorithmException
     */
    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        // Derives the key by seeding SHA1PRNG with the seed bytes and letting a 128-bit
        // KeyGenerator draw from it, which gives 16 raw bytes.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    // 加密（字节加密，字节结果）
    private static byte[] encrypt(byte[] raw, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" name takes the provider's default mode and padding; decrypt resolves the
        // same name, so ciphertext round-trips only within one provider setup.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }

    // 解密（字节解密 ，字节结果）
    private static byte[] decrypt(byte[] raw, byte[] encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
    public static String changeSeed(String oldSeedHex,String newSeedHex,String data)throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException{
        // Both keys are hex strings as produced by initSeedHex; data is hex ciphertext, and the
        // result is hex ciphertext under the new key.
        return encrypt(newSeedHex,decrypt(oldSeedHex,data));
    }
    public static String decrypt(String seedHex,String data)throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException{
        byte[] byteArray=decrypt(toByte(seedHex),toByte(data));
        // Plaintext bytes are read as UTF-8.
        return new String(byteArray,Charset.forName("UTF-8"));
    }
    public static String encrypt(String seedHex,String data)throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException{
        // Plaintext is encoded with the platform default charset before encryption, and the
        // ciphertext is returned as uppercase hex.
        return  toHex(encrypt(toByte(seedHex),data.getBytes()));
    }
    public static String initSeedHex(String keySeed) throws NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        byte[] rawKey = AESUtils.getRawKey(keySeed.getBytes(charset));
        // 16 key bytes give a 32-character hex string.
        return AESUtils.toHex(rawKey);
    }

}
