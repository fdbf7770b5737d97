/*
 * Serves strings kept behind two layers of DES-CBC. The static block decrypts the embedded chunks
 * into encryptedStrings, using a key derived from the class key. getMessage folds three caller key
 * parts into the class key and picks an entry key per id. decryptEntry then decrypts that slot
 * again on first use and caches the text in stringCache, while each thread keeps its own cipher
 * objects in threadCiphers.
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

public class MessageDecryptor {
  /**
   * Set before the static block runs, since static initializers run in textual order and that
   * block reads it.
   */
  private static final long key =
      KeyProvider.create(763979395749009802L, 4939826858192004066L, null).derive(76678004424259L);
  private static final String[] encryptedStrings;
  private static final String[] stringCache;

  static {
    try {
      final Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      long keyPart = key ^ 0x506d5e379e03L;
      keyBytes[0] = (byte) (keyPart >>> 56);
      // Bytes are taken most significant first, so 0x0102030405060708 gives key bytes 01 through
      // 08.
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (keyPart << (i * 8) >>> 56);
      desCipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String string, encryptedString;

      String[] strings = new String[9];
      int index = 0;

      encryptedString = "";
      // The first chunk is 32 chars long, and each later chunk is preceded by one char holding its
      // length, which ++position skips. A length char of 16 after the first chunk yields
      // substring(0, 32) then substring(33, 49).
      for (int length = encryptedString.length(), chunkLength = 32, position = -1; ; ) {
        string = decodeModifiedUtf8(desCipher.doFinal(encryptedString.substring(++position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
        strings[index++] = string;
        if ((position += chunkLength) >= length) break;
        chunkLength = encryptedString.charAt(position);
      }

      encryptedString = "";
      for (int length = encryptedString.length(), chunkLength = 32, position = -1; ; ) {
        string = decodeModifiedUtf8(desCipher.doFinal(encryptedString.substring(++position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
        strings[index++] = string;
        if ((position += chunkLength) >= length) break;
        chunkLength = encryptedString.charAt(position);
      }

      encryptedStrings = strings;
      stringCache = new String[9];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static final Map threadCiphers = new HashMap(13);

  public static String getMessage(short keyHigh, int id, int keyMid, int keyLow) {
    // keyHigh fills bits 48-63, keyMid bits 16-47 and the low 16 bits of keyLow bits 0-15, so 1,
    // 2, 3 give 0x0001000000020003 before the XOR.
    long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ MessageDecryptor.key;

    try {
      switch (id) {
        case 0:
          return decryptEntry(26133, key ^ 0xfe94f693e8b4443L);
        case 1:
          return decryptEntry(11880, key ^ 0x6f9f43c5db6c8c3dL);
        case 2:
          return decryptEntry(6371, key ^ 0x5181778c2a55bab1L);
        case 3:
          return decryptEntry(25408, key ^ 0x645c4ccd7e2d4117L);
        case 4:
          return decryptEntry(23012, key ^ 0xcb35c39d027bb7L);
        case 5:
          return decryptEntry(23247, key ^ 0x256a6047a602f89bL);
        case 6:
          return decryptEntry(4230, key ^ 0x27e5dca533b232d6L);
        case 7:
          return decryptEntry(16574, key ^ 0x25224c4d456e2efL);
        default:
          // An unknown id still decrypts one entry, which becomes the message prefix before the
          // id.
          throw new IllegalArgumentException(decryptEntry(6408, key ^ 0x5d61ebdb8856bb56L) + id);
      }
    }
    catch (IllegalArgumentException e) {
      // e0 returns its argument, so the caller gets the same exception object.
      throw e0(e);
    }
  }

  private static IllegalArgumentException e0(IllegalArgumentException e) {
    return e;
  }

  /**
   * Each char consumes at least one byte, so bytes.length chars always suffice and count never
   * exceeds it.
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
          // Two-byte form: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
          chars[count++] = (char) (((c & 0x1F) << 6) | (bytes[i - 1] & 0x3F));
          break;
        case 14:
        case 15:
          // Needs two more bytes after the lead; E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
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
      // The slot depends on the low 15 bits of the entry key, so the caller's key parts decide
      // which slot is read; an index outside the array throws, and the catch below rethrows it.
      id = id ^ (int) (entryKey & 0x7fff) ^ 0x493e;
      if (stringCache[id] == null) {
        Object[] cipherState;
        try {
          // Slots hold the Cipher, the key factory and a zero IV; one array per thread id, made on
          // that thread's first cache miss and reused after.
          Long threadId = Thread.currentThread().getId();
          cipherState = (Object[]) threadCiphers.get(threadId);
          if (cipherState == null) {
            cipherState = new Object[3];
            cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherState[1] = SecretKeyFactory.getInstance("DES");
            cipherState[2] = new IvParameterSpec(new byte[8]);
            threadCiphers.put(threadId, cipherState);
          }
        }
        catch (Exception e) {
          throw new RuntimeException("com/intellij/v/i/l", e);
        }
        byte[] keyBytes = new byte[8];
        keyBytes[0] = (byte) (entryKey >>> 56);

        for (int i = 1; i < 8; ++i) {
          keyBytes[i] = (byte) (entryKey << (i * 8) >>> 56);
        }

        DESKeySpec spec = new DESKeySpec(keyBytes);
        // The Cipher is re-initialized in mode 2, Cipher.DECRYPT_MODE, with each entry's own key.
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
    // Never returns; the return type only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
