/*
 * Encrypts by XOR-ing the UTF-8 bytes with the repeating key bytes and Base64-encoding the result
 * without line breaks. Decrypting runs the same steps in reverse, since XOR with the same key
 * undoes itself.
 */
package com.mivelin.mcpemaster4map.common.utils.base64;

import android.util.Base64;

import java.nio.charset.Charset;

/** Text mixed with the key byte by byte (XOR), carried as Base64. */
public class Base64DecodeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plain, String key) {
        return Base64.encodeToString(mix(plain.getBytes(UTF_8), key), Base64.NO_WRAP);
    }

    /** The plain text, or "" (never JSON) when the text is not Base64. */
    public static String decrypt(String cipherText, String key) {
        try {
            return new String(mix(Base64.decode(cipherText, Base64.NO_WRAP), key), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] mix(byte[] data, String key) {
        byte[] k = key.getBytes(UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, data byte 4 uses key byte 1. A byte 0x41 with
            // key byte 0x20 gives 0x61, and 0x61 with 0x20 gives 0x41 again.
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
