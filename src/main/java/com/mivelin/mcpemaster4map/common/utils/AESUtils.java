/*
 * encode turns UTF-8 text into AES cipher bytes and then into single-line Base64, and decode
 * undoes both steps. Each call builds its own Cipher, so no cipher state is shared between calls.
 * Failures are caught and show up only as an empty result and a printed stack trace.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding) with a 16-character key; cipher text travels as Base64. */
public class AESUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The key must be 16, 24 or 32 bytes in UTF-8; otherwise init fails and the catch returns "".
     */
    public static String encode(String key, String plain) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF_8));
            // NO_WRAP leaves out the line break that is otherwise added every 76 characters, so
            // the text fits inside one JSON string.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The plain text, or "" when the cipher text is not valid for the key. */
    public static String decode(String key, String cipherText) {
        try {
            // A wrong key usually shows up as a padding failure in doFinal, which the catch below
            // handles.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(data, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // ECB needs no IV, so init takes only the key.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        return cipher;
    }
}
