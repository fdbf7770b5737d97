/*
 * Returns strings that are decrypted twice with DES-CBC. At class load the embedded chunks are
 * decrypted into encryptedStrings with a key taken from the class key. getMessage XORs the
 * caller's seed into that key and picks a slot and entry key for each id. decryptEntry decrypts
 * the slot a second time on first use and stores the text in stringCache, with Cipher objects kept
 * per thread in threadCiphers.
 */
package com.intellij.crypt.strings;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {
  /**
   * Declared above the static block so it is already set when that block reads it.
   */
  private static final long key =
      KeyProvider.create(2994925882303172752L, 7649346846152104974L, null).derive(187540322425899L);

  /**
   * One entry per decrypted chunk, in chunk order; each is still ciphertext for decryptEntry.
   */
  private static final String[] encryptedStrings;
  // decrypted string cache
  private static final String[] stringCache;


  static {
    try {
      final Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      long keyPart = key ^ 0x1fa2070d715cL;
      keyBytes[0] = (byte) (keyPart >>> 56);
      // The key bytes are the long's bytes from the most significant down, so 0x0102030405060708
      // gives 01 through 08.
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (keyPart << (i * 8) >>> 56);
      desCipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String string, encryptedString;

      String[] strings = new String[10];
      int index = 0;

      encryptedString = "";
      // The first chunk is 16 chars; each later one starts with one char giving its length,
      // skipped by ++position, so a length char of 8 gives substring(0, 16) then substring(17,
      // 25).
      for (int length = encryptedString.length(), chunkLength = 16, position = -1; ; ) {
        string = decodeModifiedUtf8(desCipher.doFinal(encryptedString.substring(++position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
        strings[index++] = string;
        if ((position += chunkLength) >= length) break;
        chunkLength = encryptedString.charAt(position);
      }

      encryptedString = "";
      for (int length = encryptedString.length(), chunkLength = 16, position = -1; ; ) {
        string = decodeModifiedUtf8(desCipher.doFinal(encryptedString.substring(++position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
        strings[index++] = string;
        if ((position += chunkLength) >= length) break;
        chunkLength = encryptedString.charAt(position);
      }

      encryptedStrings = strings;
      stringCache = new String[10];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static final Map threadCiphers = new HashMap(13);

  public static String getMessage(int id, long seed) {
    // A different seed yields different entry keys, and so different slot indexes in decryptEntry.
    long key = StringDecryptor.key ^ seed;

    try {
      switch (id) {
        case 1:
          return decryptEntry(21499, key ^ 0x68d8577b8403d41fL);
        case 4:
          return decryptEntry(6034, key ^ 0x49ef8bbf37731077L);
        case 5:
          return decryptEntry(23402, key ^ 0x462f78bc335c8cL);
        case 6:
          return decryptEntry(28710, key ^ 0x51903725b06d77c1L);
        case 7:
          return decryptEntry(19416, key ^ 0x5214b80996c2cc38L);
        case 8:
          return decryptEntry(525, key ^ 0x3fe7f8e058de05ecL);
        case 9:
          return decryptEntry(27446, key ^ 0x4a2f8fe75636cd4L);
        case 10:
          return decryptEntry(2479, key ^ 0x4f79d8cebfba0e4cL);
        case 11:
          return decryptEntry(2300, key ^ 0x6b4547931c600f10L);
        default:
          // Unknown ids build the message from one decrypted entry plus the id.
          throw new IllegalArgumentException(decryptEntry(19617, key ^ 0x4faf5c23f2a0cb4cL) + id);
      }
    }
    catch (IllegalArgumentException e) {
      // The same IllegalArgumentException is rethrown, since e0 returns it as given.
      throw e0(e);
    }
  }

  private static IllegalArgumentException e0(IllegalArgumentException e) {
    return e;
  }

  /**
   * Output never holds more chars than input bytes, so an array sized to bytes.length is enough.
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
          // Lead byte 110xxxxx plus one continuation byte: C3 A9 gives 0xC0 | 0x29 = 0xE9.
          chars[count++] = (char) (((c & 0x1F) << 6) | (bytes[i - 1] & 0x3F));
          break;
        case 14:
        case 15:
          // A lead with two bytes after it forms one char, so E2 82 AC gives 0x20AC.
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

  private static String decryptEntry(int id, long entryKey) {
    try {
      // The cache slot comes from the low 15 bits of the entry key, so it changes with the seed.
      id = id ^ (int) (entryKey & 0x7fff) ^ 0x6ca6;
      if (stringCache[id] == null) {
        Object[] cipherState;
        try {
          Long threadId = Thread.currentThread().getId();
          cipherState = (Object[]) threadCiphers.get(threadId);
          // A thread's first cache miss builds its Cipher, key factory and zero IV and keeps them
          // under its thread id.
          if (cipherState == null) {
            cipherState = new Object[3];
            cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherState[1] = SecretKeyFactory.getInstance("DES");
            cipherState[2] = new IvParameterSpec(new byte[8]);
            threadCiphers.put(threadId, cipherState);
          }
        }
        catch (Exception e) {
          throw new RuntimeException("com/intellij/v/i/Y", e);
        }
        byte[] keyBytes = new byte[8];
        keyBytes[0] = (byte) (entryKey >>> 56);

        for (int i = 1; i < 8; ++i) {
          keyBytes[i] = (byte) (entryKey << (i * 8) >>> 56);
        }

        DESKeySpec spec = new DESKeySpec(keyBytes);
        // Mode 2 on the next line is Cipher.DECRYPT_MODE; each miss re-inits the cipher with that
        // entry's key.
        SecretKey secretKey = ((SecretKeyFactory) cipherState[1]).generateSecret(spec);
        ((Cipher) cipherState[0]).init(2, secretKey, (IvParameterSpec) cipherState[2]);
        byte[] encrypted = encryptedStrings[id].getBytes("ISO-8859-1");
        byte[] decrypted = ((Cipher) cipherState[0]).doFinal(encrypted);
        stringCache[id] = decodeModifiedUtf8(decrypted);
      }

      return stringCache[id];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Callers write throw sneakyThrow(t) so the compiler treats the path as ending; no value is
    // ever returned.
    throw (T) thrown;
  }
}
