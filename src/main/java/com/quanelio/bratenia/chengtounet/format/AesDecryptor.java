/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and returns the UTF-8 plaintext,
 * using either the class's stored key and IV or ones passed in.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private static String key = "";
    private static String iv = "";

    public static String decryptWithDefaults(String base64EncryptedStr) {
        return decrypt(base64EncryptedStr, key, iv);
    }

    public static String decrypt(String base64EncryptedStr, String key, String iv) {

        // Stays null if any step throws, such as bad Base64, a key or IV of the wrong length, or
        // bad padding, because the catch swallows the exception.
        String decryptedStr = null;
        try {
            // The key's ASCII bytes must be 16, 24 or 32 long and the IV's bytes 16 long, or init
            // throws.
            byte[] raw = key.getBytes("ASCII");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

            byte[] decoded = Base64.decode(base64EncryptedStr.getBytes(), Base64.DEFAULT);
            byte[] original = cipher.doFinal(decoded);
            decryptedStr = new String(original, "utf-8");

        } catch (Exception ex) {
        }

        return decryptedStr;
    }
}
