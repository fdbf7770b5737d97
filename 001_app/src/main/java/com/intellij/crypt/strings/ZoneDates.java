/*
 * Builds Date values at the start of a given calendar day in one fixed time zone. The static block
 * DES-decrypts the zone id once, with a key derived from the class key. getDate then makes a
 * Calendar in that zone with Locale.US, and toDate sets the day on it.
 */
package com.intellij.crypt.strings;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ZoneDates {
  /**
   * Set before the static block, which reads it, because static fields initialize in textual
   * order.
   */
  private static final long key =
      KeyProvider.create(-4640571187481846037L, -4741518136736229919L, null).derive(61861600183283L);

  private static final String zoneId;

  static {
    try {
      final Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      long keyPart = key ^ 0xbf2c3d8091aL;
      keyBytes[0] = (byte) (keyPart >>> 56);
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (keyPart << (i * 8) >>> 56);
      desCipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String encryptedString;

      encryptedString = "";
      // The whole string is one ciphertext and yields the single zone id, interned.
      zoneId = decodeModifiedUtf8(desCipher.doFinal(encryptedString.getBytes("ISO-8859-1"))).intern();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static Date getDate(int year, int month, int day, short keyHigh, int keyMid, int keyLow) {
    long mixedKey = key ^ ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48);
    // TimeZone.getTimeZone falls back to GMT for an id it does not know.
    return toDate(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(zoneId), Locale.US));
  }

  /**
   * month is zero-based as in Calendar; with a lenient calendar, month 0 day 32 becomes February
   * 1.
   */
  public static Date toDate(int year, int month, int day, Calendar calendar) {
    // Without clear, the time of day that getInstance filled in would remain, so the result would
    // not fall at midnight.
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  /**
   * Bytes with high nibble 0-11 map straight to a char, 12-13 join with the next byte and 14-15
   * with the next two.
   */
  private static String decodeModifiedUtf8(byte[] bytes) {
    char[] chars = new char[bytes.length];
    int count = 0;
    int i = 0;
    int length = bytes.length;
    while (i < length) {
      int c = bytes[i] & 0xff;
      switch (c >> 4) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
          i++;
          chars[count++] = (char) c;
          break;
        case 12:
        case 13:
          i += 2;
          chars[count++] = (char) (((c & 0x1F) << 6) | (bytes[i - 1] & 0x3F));
          break;
        case 14:
        case 15:
          if (i < length - 2) {
            i += 3;
            chars[count++] = (char) (((c & 0x0F) << 12) |
                                  ((bytes[i - 2] & 0x3F) << 6) |
                                  ((bytes[i - 1] & 0x3F) << 0));
          }
          else {
            // a truncated three-byte sequence is skipped
            i++;
          }
          break;
      }
    }
    return new String(chars, 0, count);
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Never returns normally; the return type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
