/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and renders it as 32
 * lowercase hex characters, or returns null if anything throws.
 */
package com.quanelio.bratenia.chengtounet.format;

import java.security.MessageDigest;

public class HashUtil {
  private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

  public static final String digestHex(String message) {
    try {
      byte[] bytes = message.getBytes();

      MessageDigest mdigest = MessageDigest.getInstance("MD5");

      mdigest.update(bytes);

      byte[] digest = mdigest.digest();
      char[] hexChars = new char[digest.length * 2];
      int i = 0;
      for (byte b: digest){
        // The byte sign-extends to int, so masking after >>> keeps only the high nibble: byte 0xA7
        // gives a, then the low nibble gives 7.
        int bi = b >>> 4 & 0x0f;
        hexChars[i++] = HEX_CHARS[bi];

        bi = b & 0x0f;
        hexChars[i++] = HEX_CHARS[bi];

      }

      return new String(hexChars);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
