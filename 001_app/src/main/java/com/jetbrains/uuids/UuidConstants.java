/*
 * Holds fourteen UUID constants that are built once, when the class loads, by decrypting string
 * records. The static initializer derives a 64-bit value through KeyProvider and turns it into an
 * eight-byte DES key. It decrypts each record with DES in CBC mode, decodes the plaintext as
 * modified UTF-8, and parses the results into uuid0 to uuid13 in order. A static flag is also set
 * during loading and read back through the accessors.
 */
package com.jetbrains.uuids;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import app.reflect.ReflectException;

public class UuidConstants {
    public static UUID uuid0;
    public static UUID uuid1;
    public static UUID uuid2;
    public static UUID uuid3;
    public static UUID uuid4;
    public static UUID uuid5;
    public static UUID uuid6;
    public static UUID uuid7;
    public static UUID uuid8;
    public static UUID uuid9;
    public static UUID uuid10;
    public static UUID uuid11;
    public static UUID uuid12;
    public static UUID uuid13;

    /**
     * Decodes one-, two- and three-byte modified UTF-8 sequences into chars. For example, bytes
     * 0xC3 0xA9 give (0x03 << 6) | 0x29 = 0xE9. The string is cut to the number of chars written,
     * which can be fewer than the byte count.
     */
    private static String modifiedUtf8ToString(byte[] bb) {
        int count = bb.length;
        char[] result = new char[count];
        int r = 0;
        int i = 0;
        while (i < count) {
            char c;
            int cc = bb[i] & 0xff;
            // Values below 192 are copied unchanged, and that range includes stray continuation
            // bytes 128 to 191.
            if (cc < 192) { // single byte
                c = (char) cc;
            } else if (cc < 224) { // 110 ...
                c = (char) (cc & 0x1f);
                i++;
                c = (char) (c << 6 | (char) (bb[i] & 0x3f));
            } else if (i < count - 2) {
                c = (char) (cc & 0x0f);
                i++;
                c = (char) (c << 6 | (char) (bb[i] & 0x3f));
                i++;
                c = (char) (c << 6 | (char) (bb[i] & 0x3f));
            } else {
                // truncated three-byte sequence: skip the lead byte
                i++;
                continue;
            }
            result[r++] = c;
            i++;
        }
        return new String(result, 0, r);
    }

    // decrypts the UUID strings with a DES key derived at load time
    static {
        try {
            long k = KeyProvider.create(-7663610878976470540L, -4414594505601194494L, null).derive(141458939547900L) ^ 0x3f27_257a_ef01L;
            // The flag set here keeps its value after loading, because the field declared further
            // down has no initializer to reset it.
            if (!isInitialized()) {
                setInitialized(true);
            }
            final Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            byte[] kb = new byte[8];
            // Splits k into bytes, most significant first, so 0x0102030405060708 gives key bytes
            // 01 through 08.
            kb[0] = (byte) (int) (k >>> 56);
            for (int i = 1; i < 8; i++) {
                kb[i] = (byte) (int) (k << i * 8 >>> 56);
            }
            c.init(Cipher.DECRYPT_MODE, secretKeyFactory.generateSecret(new DESKeySpec(kb)), new IvParameterSpec(new byte[8]));
            String[] sdata = new String[14];
            // A one-element array acts as a running index shared by both decoding blocks, so the
            // second block's strings follow the first's in sdata.
            int[] i = new int[]{0};
            {
                String data = "";
                int len = data.length();
                char ch = 40;
                int p = -1;
                // The first record is 40 chars long. Each later record is preceded by one char
                // giving its length, which is read at p and skipped by the p++ at the top.
                // ISO-8859-1 maps each char back to a single byte for the cipher.
                while (true) {
                    p++;
                    sdata[i[0]++] = modifiedUtf8ToString(c.doFinal(data.substring(p, p + ch).getBytes("ISO-8859-1"))).intern();
                    if ((p += ch) >= len) {
                        break;
                    }
                    ch = data.charAt(p);
                }
            }
            {
                String data = "";
                int len = data.length();
                char ch = 40;
                int p = -1;
                while (true) {
                    p++;
                    sdata[i[0]++] = modifiedUtf8ToString(c.doFinal(data.substring(p, p + ch).getBytes("ISO-8859-1"))).intern();
                    if ((p += ch) >= len) {
                        break;
                    }
                    ch = data.charAt(p);
                }
            }
            uuid0 = UUID.fromString(sdata[0]);
            uuid1 = UUID.fromString(sdata[1]);
            uuid2 = UUID.fromString(sdata[2]);
            uuid3 = UUID.fromString(sdata[3]);
            uuid4 = UUID.fromString(sdata[4]);
            uuid5 = UUID.fromString(sdata[5]);
            uuid6 = UUID.fromString(sdata[6]);
            uuid7 = UUID.fromString(sdata[7]);
            uuid8 = UUID.fromString(sdata[8]);
            uuid9 = UUID.fromString(sdata[9]);
            uuid10 = UUID.fromString(sdata[10]);
            uuid11 = UUID.fromString(sdata[11]);
            uuid12 = UUID.fromString(sdata[12]);
            uuid13 = UUID.fromString(sdata[13]);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean initialized;

    public static void setInitialized(boolean initialized) {
        UuidConstants.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the negation of the flag.
     */
    public static boolean isUninitialized() {
        boolean a = isInitialized();
        try {
            if (!a) {
                return true;
            }
        } catch (ReflectException e) {
            throw checkError(e);
        }
        return false;
    }

    private static ReflectException checkError(ReflectException e) {
        return e;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates. The RuntimeException return
        // type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
