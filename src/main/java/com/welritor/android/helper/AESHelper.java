/*
 * Converts between hex, bytes and text, and wraps the JCA "AES" cipher so that keys and ciphertext
 * are passed around as hex strings. formatSeedHex derives a 128-bit key from a seed string through
 * a seeded SHA1PRNG and returns it as hex. The encrypt and decrypt methods decode such a hex key
 * with toByte before using it. toHex and toByte are inverses for even-length hex.
 */
package com.welritor.android.helper;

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

public class AESHelper {
    private static void appendHexByte(StringBuffer result, byte b) {
        // Both nibbles are masked because the byte is sign-extended when shifted: for 0xFF, b >> 4
        // is -1, and & 0xF turns it into 15, giving "F".
        result.append("0123456789ABCDEF".charAt((b >> 4) & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
    }

    private static byte[] generateKey(byte[] bseed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        // The PRNG is seeded before KeyGenerator draws from it; 128 bits gives a 16-byte key.
        sr.setSeed(bseed);
        kgen.init(128, sr);
        SecretKey secretKey = kgen.generateKey();
        return secretKey.getEncoded();
    }

    private static byte[] encryptBytes(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Both directions request the bare "AES" transformation, so they share the provider's
        // default mode and padding; raw must be 16, 24 or 32 bytes or init throws
        // InvalidKeyException.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static String decrypt(String key, String encrypted) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // key and encrypted are both hex, as produced by formatSeedHex and encryptToHex; the
        // plaintext is read back as UTF-8.
        byte[] bkey = toByte(key);
        byte[] bencrypted = toByte(encrypted);
        byte[] bresult = decryptBytes(bkey, bencrypted);
        return new String(bresult, Charset.forName("UTF-8"));
    }

    public static String decrypt(String key, byte[] encrypted) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bkey = toByte(key);
        byte[] bresult = decryptBytes(bkey, encrypted);
        return new String(bresult, Charset.forName("UTF-8"));
    }

    public static byte[] encrypt(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bkey = toByte(key);
        // Plaintext is encoded with the platform default charset here, whereas decrypt reads its
        // result as UTF-8.
        byte[] btext = text.getBytes();
        byte[] bresult = encryptBytes(bkey, btext);
        return bresult;
    }

    public static String encryptToHex(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bkey = toByte(key);
        byte[] btext = text.getBytes();
        byte[] bresult = encryptBytes(bkey, btext);
        return toHex(bresult);
    }

    public static String formatSeedHex(String seed) throws NoSuchAlgorithmException {
        // The seed's UTF-8 bytes seed generateKey, and the 16 key bytes come back as 32 uppercase
        // hex characters.
        byte[] bseed = seed.getBytes(Charset.forName("UTF-8"));
        byte[] bkey = generateKey(bseed);
        String hexkey = toHex(bkey);
        return hexkey;
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    public static byte[] toByte(String hexString) {
        // Odd-length input drops its last character ("ABC" yields one byte). Each pair is parsed
        // base 16 and then narrowed, so "FF" becomes 255 and then byte -1; a non-hex pair throws
        // NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(String str) {
        return toHex(str.getBytes());
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }

}
