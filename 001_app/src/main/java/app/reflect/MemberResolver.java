package app.reflect;

public class MemberResolver {
        private static final Object[] encryptedStrings;
        private static final String[] classNames;

        /**
         * Decodes the entry selected by the two keys, caches it and returns its index.
         */
        private static int decryptString(long key, long salt) {
            // If salt fits in 16 bits, it lands in both bits 48-63 and bits 0-15 before the XOR.
            // Changing either key changes the index, the selector and the key bytes together.
            long mixedKey = (salt << 48) | salt;
            mixedKey ^= key;
            // The unsigned shift keeps only the top 18 bits, so the index is 0 to 262143 and never
            // negative. It must still be below the length of both arrays, or an
            // ArrayIndexOutOfBoundsException is thrown.
            int index = (int) (mixedKey >>> 46);
            // A decoded entry is reused, so each index is decoded at most once per successful
            // call.
            if (classNames[index] != null) {
                return index;
            } else if (!(encryptedStrings[index] instanceof String)) {
                return index;
            } else {

                // Bits 42-47 give a selector from 0 to 63, and the default branch covers 63.
                int selector = (int) (mixedKey >>> 42) & 63;
                int offset;
                // The shifts form a permutation of 0 to 63. Editing one entry changes the output
                // for every entry encoded with that selector.
                switch (selector) {
                    case 0:
                        offset = 0;
                        break;
                    case 1:
                        offset = 34;
                        break;
                    case 2:
                        offset = 32;
                        break;
                    case 3:
                        offset = 40;
                        break;
                    case 4:
                        offset = 26;
                        break;
                    case 5:
                        offset = 36;
                        break;
                    case 6:
                        offset = 14;
                        break;
                    case 7:
                        offset = 24;
                        break;
                    case 8:
                        offset = 63;
                        break;
                    case 9:
                        offset = 56;
                        break;
                    case 10:
                        offset = 21;
                        break;
                    case 11:
                        offset = 17;
                        break;
                    case 12:
                        offset = 31;
                        break;
                    case 13:
                        offset = 48;
                        break;
                    case 14:
                        offset = 27;
                        break;
                    case 15:
                        offset = 6;
                        break;
                    case 16:
                        offset = 45;
                        break;
                    case 17:
                        offset = 47;
                        break;
                    case 18:
                        offset = 18;
                        break;
                    case 19:
                        offset = 19;
                        break;
                    case 20:
                        offset = 60;
                        break;
                    case 21:
                        offset = 20;
                        break;
                    case 22:
                        offset = 4;
                        break;
                    case 23:
                        offset = 46;
                        break;
                    case 24:
                        offset = 38;
                        break;
                    case 25:
                        offset = 2;
                        break;
                    case 26:
                        offset = 1;
                        break;
                    case 27:
                        offset = 13;
                        break;
                    case 28:
                        offset = 5;
                        break;
                    case 29:
                        offset = 55;
                        break;
                    case 30:
                        offset = 59;
                        break;
                    case 31:
                        offset = 28;
                        break;
                    case 32:
                        offset = 35;
                        break;
                    case 33:
                        offset = 54;
                        break;
                    case 34:
                        offset = 25;
                        break;
                    case 35:
                        offset = 58;
                        break;
                    case 36:
                        offset = 42;
                        break;
                    case 37:
                        offset = 49;
                        break;
                    case 38:
                        offset = 9;
                        break;
                    case 39:
                        offset = 37;
                        break;
                    case 40:
                        offset = 61;
                        break;
                    case 41:
                        offset = 52;
                        break;
                    case 42:
                        offset = 43;
                        break;
                    case 43:
                        offset = 30;
                        break;
                    case 44:
                        offset = 3;
                        break;
                    case 45:
                        offset = 22;
                        break;
                    case 46:
                        offset = 8;
                        break;
                    case 47:
                        offset = 12;
                        break;
                    case 48:
                        offset = 44;
                        break;
                    case 49:
                        offset = 10;
                        break;
                    case 50:
                        offset = 7;
                        break;
                    case 51:
                        offset = 50;
                        break;
                    case 52:
                        offset = 51;
                        break;
                    case 53:
                        offset = 11;
                        break;
                    case 54:
                        offset = 53;
                        break;
                    case 55:
                        offset = 15;
                        break;
                    case 56:
                        offset = 57;
                        break;
                    case 57:
                        offset = 33;
                        break;
                    case 58:
                        offset = 39;
                        break;
                    case 59:
                        offset = 29;
                        break;
                    case 60:
                        offset = 41;
                        break;
                    case 61:
                        offset = 62;
                        break;
                    case 62:
                        offset = 23;
                        break;
                    default:
                        offset = 16;
                }

                int shift = offset;
                // six 7-bit key bytes taken from the low 42 bits of the mixed key
                int[] keyBytes = new int[6];
                for (int k = 0; k < 6; ++k) {
                    // Bits 35-41 feed the first key byte and bits 0-6 the last. For example, k=0
                    // shifts by 35 and k=5 by 0.
                    int raw = (int) (mixedKey >>> (7 * (5 - k))) & 127;

                    // This subtracts modulo 128, so key bytes stay in 0 to 127. For example, raw 5
                    // with shift 20 gives -15, then 113.
                    int keyByte = raw - shift;
                    if (keyByte < 0) {
                        keyByte += 128;
                    }

                    keyBytes[k] = keyByte;
                }

                char[] chars = ((String) encryptedStrings[index]).toCharArray();

                for (int k = 0; k < chars.length; ++k) {
                    // The six key bytes repeat, so chars 0, 6, 12, ... share the first byte.
                    int keyByte = keyBytes[k % keyBytes.length];
                    // A zero key byte ends decoding, and every later char is kept as stored,
                    // including chars that a nonzero key byte would otherwise cover.
                    if (keyByte == 0) {
                        break;
                    }
                    // The key is at most 127, so only the low 7 bits of each char can change.
                    chars[k] = (char) (chars[k] ^ keyByte);
                }

                // The cache is written only after decoding finishes, so a later call on this index
                // returns early at the null check.
                classNames[index] = new String(chars);
                return index;
            }
        }
}
