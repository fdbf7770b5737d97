/*
 * Builds a machine-identifying string and judges whether the host looks virtual, using vendor and
 * product names read by platform-specific readers: a WMI query through JNA COM, an IOKit registry
 * entry, or two text files under one directory. Each public-facing entry point packs its short and
 * two int arguments into one 64-bit advisoryId. That value is XORed with constants to derive keys
 * for nested calls, picks the target of each reflective call through MemberResolver, and selects
 * strings from a two-stage string table. Any throwable is rethrown unchanged through
 * rethrowUnchecked, so checked exceptions escape without being declared.
 */
package com.intellij.ide.remote2;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads platform hardware identifiers (through WMI, IOKit or files) and builds an id string from them.
 * Most calls are dispatched through {@link MemberResolver}.
 */
final class MachineHardwareInfo {

  private static final Logger LOG;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  static {
    // decodes the encrypted string table, chunk by chunk
    String[] decoded = new String[27];
    // Counts the strings produced so far; each finished chunk becomes one entry of the 27-slot
    // table.
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Length of the first chunk; every later chunk length is read from the character that follows
    // the previous chunk.
    int chunkLength = '\u0019';
    // Starts at -1 because the loop increments position before each substring.
    int position = -1;
    // Each blob has its own XOR base, combined below with a mask that repeats every 7 characters.
    int xorKey = 53;
    boolean lastBlob = false;
    while (true) {
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 7; break;
          case 1: mask = 119; break;
          case 2: mask = 68; break;
          case 3: mask = 54; break;
          case 4: mask = 120; break;
          case 5: mask = 3; break;
          default: mask = 89; break;
        }
        // XORing with (xorKey ^ mask) is its own inverse, so the transform is applied in place
        // over the chunk's characters.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
      }
      while (++index < chars.length);
      // Interning lets equal table entries share one String instance.
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < blobLength) {
        // The next chunk length is stored inline as a character of the blob, right after the
        // current chunk.
        chunkLength = blob.charAt(position);
        continue;
      }
      // After the second blob is used up, the table is complete and the loop ends.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob with its own starting chunk length and XOR base, then repeats
      // the same chunk loop.
      blob = "";
      blobLength = blob.length();
      chunkLength = '\n';
      position = -1;
      xorKey = 2;
      lastBlob = true;
    }
    // Despite its name, this table already holds the first-stage output; decryptString applies a
    // second stage to an entry when it is first used.
    ENCRYPTED_STRINGS = decoded;
    // Filled lazily by decryptString; a null slot means that entry has not been decoded yet.
    DECRYPTED_STRINGS = new String[27];
    LOG = Logger.getInstance(MachineHardwareInfo.class);
  }

  static String getHardwareId(short a, int p, String id, int q) {
    try {
      // packs the three key parts into one long
      long advisoryId = (long) a << 48 | (long) p << 32 >>> 16 | (long) q << 48 >>> 48;
      // The derived key is split back into the same short/int/int layout so it can be passed to a
      // method with that signature.
      long checkKey = advisoryId ^ 0x2b72185a87eL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      // a non-null flag array skips the checks and conversions below
      int[] flags = FlagsHelper.getFlags();

      String machineId = id;
      if (flags == null) {
        // Without flags an empty id is rejected before anonymizing, with a message taken from the
        // string table.
        if (id.isEmpty()) {
          throw new IllegalArgumentException(decryptString(99219990 - 17167, -99219990 - -21149, (int) advisoryId));
        }
        // Replaces the raw id with MachineIdManager's anonymized form, so the raw id itself is not
        // used past this point.
        machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(id);
      }

      String uniqueId = machineId;
      if (flags == null) {
        if (machineId == null) {
          // A null anonymized id is replaced by a fixed string from the table rather than failing.
          uniqueId = decryptString(99219990 - 17168, -99219990 - -1829, (int) advisoryId);
        }
        else {
          // Passes the UTF-8 bytes of the anonymized id to a resolved static method, then calls a
          // resolved no-argument method on its result to get the string used as the id body.
          Object[] wrapArgs = MemberResolver.args(machineId.getBytes(StandardCharsets.UTF_8));
          Object wrapped = invoke(MemberResolver.resolveMethod(23980700978845945L, advisoryId), null, wrapArgs);
          Object[] noArgs = MemberResolver.emptyArgs();
          uniqueId = (String) invoke(MemberResolver.resolveMethod(148205240443805400L, advisoryId), wrapped, noArgs);
        }
      }

      Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid, checkLow);
      // The boolean from this resolved static call decides which of two table strings becomes the
      // prefix.
      boolean checkResult = (Boolean) invoke(MemberResolver.resolveMethod(24051793312820868L, advisoryId), null, checkArgs);
      String prefix;
      if (checkResult) {
        prefix = decryptString(99219990 - 17169, 99219990 - 2533, (int) advisoryId);
      }
      else {
        prefix = decryptString(99219990 - 17170, -99219990 - -21234, (int) advisoryId);
      }
      // Result has the form prefix + id body, with the prefix chosen by the check above.
      return prefix + uniqueId;
    }
    catch (Throwable t) {
      // rethrowUnchecked always throws the original throwable; the throw keyword only tells the
      // compiler that this path ends here.
      throw rethrowUnchecked(t);
    }
  }

  private static boolean isVirtualMachine(short a, int p, int q) {
    try {
      // Packs a, p and q into one long exactly as in getHardwareId.
      long advisoryId = (long) a << 48 | (long) p << 32 >>> 16 | (long) q << 48 >>> 48;
      long platformKey = advisoryId ^ 0x509fc3f5f467L;
      int[] flags = FlagsHelper.getFlags();
      Object[] platformArgs = MemberResolver.args(platformKey);
      // The resolved method returns a vendor/name Pair, or null when nothing could be read.
      Pair<?, ?> platformInfo = (Pair<?, ?>) invoke(MemberResolver.resolveMethod(-6329159181508604974L, advisoryId), null, platformArgs);
      // Missing hardware info counts as not virtual.
      if (flags == null && platformInfo == null) {
        return false;
      }
      // Pair.first is read as the vendor and Pair.second as the product name in every test below.
      String vendor = (String) (flags != null ? platformInfo : platformInfo.first);
      String name = (String) platformInfo.second;

      // Six table strings go to a resolved static method that builds the object that is tested
      // against the vendor.
      Object[] vendorCandidateArgs = MemberResolver.args(decryptString(611048340 + 17385, -611048340 - 16171, (int) advisoryId),
                                                           decryptString(611048340 + 17384, -611048340 - 17495, (int) advisoryId),
                                                           decryptString(611048340 + 17387, -611048340 - 27333, (int) advisoryId),
                                                           decryptString(611048340 + 17386, -611048340 + -(char) -25047, (int) advisoryId),
                                                           decryptString(611048340 + 17373, 611048340 + 27649, (int) advisoryId),
                                                           decryptString(611048340 + 17372, -611048340 - 15238, (int) advisoryId));
      Object vendorCandidates = invoke(MemberResolver.resolveMethod(-6329051813619813698L, advisoryId), null, vendorCandidateArgs);
      Object[] vendorArgs = MemberResolver.args(vendor);
      // A resolved instance method on the candidate object, given the vendor, returns whether it
      // matches.
      boolean match = (Boolean) invoke(MemberResolver.resolveMethod(-6229893212771944712L, advisoryId), vendorCandidates, vendorArgs);
      // A vendor match settles the answer at once; otherwise the name and prefix tests below run
      // in turn.
      if (flags != null || match) {
        return match;
      }

      // A second candidate object is built from four table strings and tested against the product
      // name with the same resolved method.
      Object[] nameCandidateArgs = MemberResolver.args(decryptString(611048340 + 17375, -611048340 - 20821, (int) advisoryId),
                                                         decryptString(611048340 + 17374, -611048340 - 22007, (int) advisoryId),
                                                         decryptString(611048340 + 17377, -611048340 + -(char) -27798, (int) advisoryId),
                                                         decryptString(611048340 + 17376, 611048340 + (char) -27974, (int) advisoryId));
      Object nameCandidates = invoke(MemberResolver.resolveMethod(-6328968964099179471L, advisoryId), null, nameCandidateArgs);
      Object[] nameArgs = MemberResolver.args(name);
      match = (Boolean) invoke(MemberResolver.resolveMethod(-6229893212771944712L, advisoryId), nameCandidates, nameArgs);
      if (match) {
        return true;
      }

      // From here each test reuses match; the value left in match at the end is the result.
      match = vendor.startsWith(decryptString(611048340 + 17379, 611048340 + 16338, (int) advisoryId));
      // The vendor-and-name prefix test runs only when a and p are both non-negative. For example,
      // with a negative, match keeps the vendor-prefix result from the line above.
      if (a >= 0 && p >= 0) {
        if (match && name.startsWith(decryptString(611048340 + 17378, -611048340 - 12089, (int) advisoryId))) {
          return true;
        }
        // Overwrites match with a second vendor-prefix test; the name check that uses it runs only
        // when q is positive.
        match = vendor.startsWith(decryptString(611048340 + 17365, -611048340 + -(char) -29140, (int) advisoryId));
      }

      // With q zero or negative, this block is skipped and the last vendor-prefix result is
      // returned.
      if (q > 0) {
        if (match && (name.startsWith(decryptString(611048340 + 17364, 611048340 + 21806, (int) advisoryId)) ||
                      name.contains(decryptString(611048340 + 17367, -611048340 - 30443, (int) advisoryId)))) {
          return true;
        }
        // The final fallback tests only a name prefix and becomes the result.
        match = name.startsWith(decryptString(611048340 + 17366, 611048340 + (char) -26295, (int) advisoryId));
      }

      return match;
    }
    catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static Pair<String, String> queryPlatformInfo(long advisoryId) {
    try {
      // Three keys are derived from advisoryId, one for each platform branch; the third is split
      // into short/int/int like the packed arguments.
      long firstKey = advisoryId ^ 0x8693142a30fL;
      long secondKey = advisoryId ^ 0x581572b5b8a4L;
      long thirdKey = advisoryId ^ 0x56ae890eeb4bL;
      int thirdHigh = (int) (thirdKey >>> 48);
      int thirdMid = (int) (thirdKey << 16 >>> 32);
      int thirdLow = (int) (thirdKey << 48 >>> 48);
      try {
        // case numbers come from the switch map of OS.CURRENT
        int platformCase = ((int[]) MemberResolver.resolveField(6650908091966527029L, advisoryId).get(null))[OS.CURRENT.ordinal()];
        // The branch is chosen by the current OS enum's position in the resolved int array, not by
        // comparing OS values directly; an unmapped OS gives null.
        switch (platformCase) {
          case 1: {
            Object[] callArgs = MemberResolver.args(firstKey);
            return (Pair<String, String>) invoke(MemberResolver.resolveMethod(6650867272264889087L, advisoryId), null, callArgs);
          }
          case 2: {
            Object[] callArgs = MemberResolver.args(secondKey);
            return (Pair<String, String>) invoke(MemberResolver.resolveMethod(6650542523102559554L, advisoryId), null, callArgs);
          }
          case 3: {
            // Only this branch passes the split key, matching a short/int/int parameter list.
            Object[] callArgs = MemberResolver.args((short) thirdHigh, thirdMid, thirdLow);
            return (Pair<String, String>) invoke(MemberResolver.resolveMethod(6650461771644893514L, advisoryId), null, callArgs);
          }
          default:
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger) MemberResolver.resolveField(6650688013711016435L, advisoryId).get(null)).debug(e);
        return null;
      }
    }
    catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static Pair<String, String> queryWindowsWmi(long advisoryId) throws Exception {
    try {
      int[] flags = FlagsHelper.getFlags();
      // COM must be initialized on this thread before the WMI query; the value 2 requests an
      // apartment-threaded model.
      Ole32.INSTANCE.CoInitializeEx(null, 2);

      // The query runs with a 2000 ms timeout; the result rows are keyed by the WmiProperty enum.
      WbemcliUtil.WmiResult<WmiProperty> resultSet = new WbemcliUtil.WmiQuery<>(decryptString(-690214620 + -(char) -7905, 690214620 + (char) -14369, (int) advisoryId), WmiProperty.class).execute(2000);
      Object result = resultSet;
      if (flags == null) {
        // With no rows, there is nothing to read, so null is returned.
        if (resultSet.getResultCount() <= 0) return null;
        // Vendor and name come from the first row, each through a WmiProperty constant taken from
        // a resolved static field.
        result = resultSet.getValue((WmiProperty) MemberResolver.resolveField(-52766091803301049L, advisoryId).get(null), 0);
      }

      Object value = resultSet.getValue((WmiProperty) MemberResolver.resolveField(-52549366739780514L, advisoryId).get(null), 0);

      // A property that is missing or not a string makes the whole lookup return null instead of
      // throwing ClassCastException.
      if (flags == null && !(result instanceof String)) return null;
      String vendor = (String) result;

      if (flags == null && !(value instanceof String)) return null;
      String name = (String) value;

      return new Pair<>(vendor, name);
    }
    catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static Pair<String, String> queryMacIoKit(long advisoryId) {
    try {
      int[] flags = FlagsHelper.getFlags();
      // Looks up a single registry service matching a table string; null means no entry was found.
      IOKit.IOService ioRegistryEntry = IOKitUtil.getMatchingService(decryptString(-1792251180 - 5925, 1792251180 + 8818, (int) advisoryId));
      if (flags == null && ioRegistryEntry == null) return null;

      // Both properties are read as raw bytes and converted with Native.toString, which stops at
      // the first NUL byte.
      byte[] vendorBytes = ioRegistryEntry.getByteArrayProperty(decryptString(-1792251180 - 5928, -1792251180 - 11712, (int) advisoryId));
      String vendor = flags == null && vendorBytes == null ? null : Native.toString(vendorBytes, StandardCharsets.UTF_8);
      byte[] nameBytes = ioRegistryEntry.getByteArrayProperty(decryptString(-1792251180 - 5927, 1792251180 + 23959, (int) advisoryId));
      String name = flags == null && nameBytes == null ? null : Native.toString(nameBytes, StandardCharsets.UTF_8);
      // The registry entry is released only after both properties have been read from it.
      ioRegistryEntry.release();

      String required = vendor;
      // When advisoryId is non-negative and flags are absent, both vendor and name must be
      // present; otherwise only a non-null vendor is needed.
      if (advisoryId >= 0L && flags == null) {
        if (vendor == null) return null;
        required = name;
      }
      if (required != null) {
        return new Pair<>(vendor, name);
      }
      return null;
    }
    catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static Pair<String, String> readLinuxIdFiles(short a, int p, int q) throws Exception {
    // Packs a, p and q the same way as getHardwareId and uses the result only as the string-table
    // key.
    long advisoryId = (long) a << 48 | (long) p << 32 >>> 16 | (long) q << 48 >>> 48;
    Path vendorNode   = Path.of(decryptString((1855426920)-(char)-28389, -1855426920 - -6381, (int) advisoryId));
    // Both files are read in full and trimmed, which drops the trailing newline; a missing file
    // propagates as an IOException.
    String vendor = Files.readString(vendorNode.resolve(decryptString((1855426920)-(char)-28388, 1855426920-30666, (int) advisoryId))).trim();
    String name   = Files.readString(vendorNode.resolve(decryptString((1855426920)-(char)-28391, -1855426920-(char)-29224, (int) advisoryId))).trim();
    return new Pair<>(vendor, name);
  }

  /**
   * Runs a resolved method through reflection; target is null for static methods.
   */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Rethrows the exception thrown inside the invoked method instead of its reflective wrapper,
      // so callers see the real cause.
      throw e.getTargetException();
    }
  }

  // decodes an entry of the encrypted string table and caches the result
  private static String decryptString(int index, int seed, int key) {
    // Only the low 16 bits of index ^ key ^ constant pick the slot, and the slot must fall within
    // the 27-entry table.
    int slot = (index ^ key ^ 0xffffb4f9) & 0xffff;
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int offset;
      // The offset comes from the encoded first character, read before any character is decoded,
      // through a fixed 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: offset = 236; break;
        case 1: offset = 134; break;
        case 2: offset = 106; break;
        case 3: offset = 103; break;
        case 4: offset = 99; break;
        case 5: offset = 55; break;
        case 6: offset = 244; break;
        case 7: offset = 1; break;
        case 8: offset = 201; break;
        case 9: offset = 107; break;
        case 10: offset = 2; break;
        case 11: offset = 237; break;
        case 12: offset = 145; break;
        case 13: offset = 78; break;
        case 14: offset = 199; break;
        case 15: offset = 152; break;
        case 16: offset = 60; break;
        case 17: offset = 109; break;
        case 18: offset = 171; break;
        case 19: offset = 117; break;
        case 20: offset = 40; break;
        case 21: offset = 255; break;
        case 22: offset = 42; break;
        case 23: offset = 52; break;
        case 24: offset = 71; break;
        case 25: offset = 17; break;
        case 26: offset = 229; break;
        case 27: offset = 30; break;
        case 28: offset = 188; break;
        case 29: offset = 112; break;
        case 30: offset = 72; break;
        case 31: offset = 33; break;
        case 32: offset = 115; break;
        case 33: offset = 223; break;
        case 34: offset = 177; break;
        case 35: offset = 170; break;
        case 36: offset = 18; break;
        case 37: offset = 175; break;
        case 38: offset = 218; break;
        case 39: offset = 147; break;
        case 40: offset = 198; break;
        case 41: offset = 224; break;
        case 42: offset = 235; break;
        case 43: offset = 7; break;
        case 44: offset = 120; break;
        case 45: offset = 37; break;
        case 46: offset = 125; break;
        case 47: offset = 22; break;
        case 48: offset = 240; break;
        case 49: offset = 217; break;
        case 50: offset = 213; break;
        case 51: offset = 29; break;
        case 52: offset = 185; break;
        case 53: offset = 203; break;
        case 54: offset = 66; break;
        case 55: offset = 34; break;
        case 56: offset = 216; break;
        case 57: offset = 104; break;
        case 58: offset = 143; break;
        case 59: offset = 214; break;
        case 60: offset = 162; break;
        case 61: offset = 92; break;
        case 62: offset = 234; break;
        case 63: offset = 194; break;
        case 64: offset = 126; break;
        case 65: offset = 238; break;
        case 66: offset = 67; break;
        case 67: offset = 168; break;
        case 68: offset = 174; break;
        case 69: offset = 132; break;
        case 70: offset = 93; break;
        case 71: offset = 193; break;
        case 72: offset = 248; break;
        case 73: offset = 141; break;
        case 74: offset = 135; break;
        case 75: offset = 85; break;
        case 76: offset = 69; break;
        case 77: offset = 50; break;
        case 78: offset = 245; break;
        case 79: offset = 59; break;
        case 80: offset = 8; break;
        case 81: offset = 70; break;
        case 82: offset = 31; break;
        case 83: offset = 231; break;
        case 84: offset = 180; break;
        case 85: offset = 79; break;
        case 86: offset = 24; break;
        case 87: offset = 19; break;
        case 88: offset = 221; break;
        case 89: offset = 178; break;
        case 90: offset = 127; break;
        case 91: offset = 251; break;
        case 92: offset = 13; break;
        case 93: offset = 95; break;
        case 94: offset = 111; break;
        case 95: offset = 130; break;
        case 96: offset = 173; break;
        case 97: offset = 164; break;
        case 98: offset = 140; break;
        case 99: offset = 230; break;
        case 100: offset = 204; break;
        case 101: offset = 82; break;
        case 102: offset = 131; break;
        case 103: offset = 3; break;
        case 104: offset = 68; break;
        case 105: offset = 41; break;
        case 106: offset = 121; break;
        case 107: offset = 144; break;
        case 108: offset = 197; break;
        case 109: offset = 167; break;
        case 110: offset = 202; break;
        case 111: offset = 32; break;
        case 112: offset = 96; break;
        case 113: offset = 64; break;
        case 114: offset = 45; break;
        case 115: offset = 187; break;
        case 116: offset = 122; break;
        case 117: offset = 75; break;
        case 118: offset = 208; break;
        case 119: offset = 48; break;
        case 120: offset = 151; break;
        case 121: offset = 253; break;
        case 122: offset = 28; break;
        case 123: offset = 172; break;
        case 124: offset = 124; break;
        case 125: offset = 137; break;
        case 126: offset = 195; break;
        case 127: offset = 43; break;
        case 128: offset = 249; break;
        case 129: offset = 228; break;
        case 130: offset = 63; break;
        case 131: offset = 165; break;
        case 132: offset = 209; break;
        case 133: offset = 123; break;
        case 134: offset = 242; break;
        case 135: offset = 62; break;
        case 136: offset = 154; break;
        case 137: offset = 20; break;
        case 138: offset = 88; break;
        case 139: offset = 86; break;
        case 140: offset = 254; break;
        case 141: offset = 166; break;
        case 142: offset = 89; break;
        case 143: offset = 65; break;
        case 144: offset = 215; break;
        case 145: offset = 181; break;
        case 146: offset = 0; break;
        case 147: offset = 73; break;
        case 148: offset = 150; break;
        case 149: offset = 169; break;
        case 150: offset = 35; break;
        case 151: offset = 44; break;
        case 152: offset = 56; break;
        case 153: offset = 207; break;
        case 154: offset = 87; break;
        case 155: offset = 81; break;
        case 156: offset = 9; break;
        case 157: offset = 26; break;
        case 158: offset = 61; break;
        case 159: offset = 222; break;
        case 160: offset = 128; break;
        case 161: offset = 243; break;
        case 162: offset = 80; break;
        case 163: offset = 211; break;
        case 164: offset = 176; break;
        case 165: offset = 49; break;
        case 166: offset = 182; break;
        case 167: offset = 110; break;
        case 168: offset = 16; break;
        case 169: offset = 239; break;
        case 170: offset = 77; break;
        case 171: offset = 146; break;
        case 172: offset = 205; break;
        case 173: offset = 4; break;
        case 174: offset = 58; break;
        case 175: offset = 226; break;
        case 176: offset = 210; break;
        case 177: offset = 225; break;
        case 178: offset = 189; break;
        case 179: offset = 252; break;
        case 180: offset = 23; break;
        case 181: offset = 200; break;
        case 182: offset = 12; break;
        case 183: offset = 84; break;
        case 184: offset = 116; break;
        case 185: offset = 133; break;
        case 186: offset = 241; break;
        case 187: offset = 142; break;
        case 188: offset = 101; break;
        case 189: offset = 14; break;
        case 190: offset = 53; break;
        case 191: offset = 94; break;
        case 192: offset = 157; break;
        case 193: offset = 25; break;
        case 194: offset = 129; break;
        case 195: offset = 192; break;
        case 196: offset = 90; break;
        case 197: offset = 108; break;
        case 198: offset = 247; break;
        case 199: offset = 39; break;
        case 200: offset = 250; break;
        case 201: offset = 246; break;
        case 202: offset = 196; break;
        case 203: offset = 206; break;
        case 204: offset = 160; break;
        case 205: offset = 183; break;
        case 206: offset = 100; break;
        case 207: offset = 136; break;
        case 208: offset = 105; break;
        case 209: offset = 227; break;
        case 210: offset = 155; break;
        case 211: offset = 91; break;
        case 212: offset = 139; break;
        case 213: offset = 102; break;
        case 214: offset = 219; break;
        case 215: offset = 114; break;
        case 216: offset = 5; break;
        case 217: offset = 156; break;
        case 218: offset = 153; break;
        case 219: offset = 149; break;
        case 220: offset = 118; break;
        case 221: offset = 83; break;
        case 222: offset = 184; break;
        case 223: offset = 98; break;
        case 224: offset = 54; break;
        case 225: offset = 36; break;
        case 226: offset = 74; break;
        case 227: offset = 113; break;
        case 228: offset = 220; break;
        case 229: offset = 212; break;
        case 230: offset = 11; break;
        case 231: offset = 46; break;
        case 232: offset = 27; break;
        case 233: offset = 119; break;
        case 234: offset = 163; break;
        case 235: offset = 233; break;
        case 236: offset = 10; break;
        case 237: offset = 47; break;
        case 238: offset = 38; break;
        case 239: offset = 21; break;
        case 240: offset = 158; break;
        case 241: offset = 148; break;
        case 242: offset = 191; break;
        case 243: offset = 57; break;
        case 244: offset = 15; break;
        case 245: offset = 232; break;
        case 246: offset = 138; break;
        case 247: offset = 51; break;
        case 248: offset = 6; break;
        case 249: offset = 190; break;
        case 250: offset = 97; break;
        case 251: offset = 179; break;
        case 252: offset = 159; break;
        case 253: offset = 161; break;
        case 254: offset = 186; break;
        default: offset = 76; break;
      }
      int mixed = seed ^ key;
      // Two 8-bit starting keys come from the low byte and the second byte of seed ^ key, each
      // reduced by offset modulo 256. For example, a low byte of 16 with offset 40 gives -24,
      // which becomes 232.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each step the key is rotated right
      // by 3 bits within a byte and XORed with the decoded character, so decoding must run from
      // the first character onward. For example, 232 rotates to 29 before that XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for the same slot return it
      // without decoding again.
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler accepts rethrowing
   * checked throwables without a throws clause; the cast is erased and the original object is
   * thrown unchanged.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
