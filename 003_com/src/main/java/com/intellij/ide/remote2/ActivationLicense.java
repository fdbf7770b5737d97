package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheFormatException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import app.reflect.MemberResolver;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exception subtype that also holds a license code; create builds one only when reasonName yields
 * a non-null code.
 */
public final class ActivationLicense extends CacheFormatException {
  @NotNull private final String licenseCode;

  public ActivationLicense(@NlsContexts.DetailedDescription @NotNull String productName,
                           @NlsContexts.DetailedDescription @Nullable long c,
                           @NlsContexts.DetailedDescription @Nullable @NotNull String licenseMessage,
                           @NotNull String licenseCode) {
    // The superclass does not receive the caller's long as given but c XORed with a constant, so
    // each constructor call re-mixes its key before passing it on.
    super(productName, licenseMessage, c ^ 0x35312693d1a7L);
    this.licenseCode = licenseCode;
  }

  @NotNull
  public String fetchValue(long m) {
    try {
      // Resolves a field from a fixed key plus m, reads it on this instance and casts the value to
      // String.
      return (String)MemberResolver.resolveField(-5905363902190610938L, m).get(this);
    }
    catch (Throwable t) {
      // Every throwable, checked ones included, leaves unchanged, so callers see the original
      // exception type.
      throw deobfuscateThrow(t);
    }
  }

  @NlsContexts.DetailedDescription
  @Nullable
  public String invokeStringMethod(long m) {
    try {
      // The argument array comes from m XORed with a constant, while the method itself is resolved
      // from m directly; the result is invoked on this.
      Object[] args = MemberResolver.args(m ^ 0x299572c57e01L);
      Method method = MemberResolver.resolveMethod(-928868487324678008L, m);
      try {
        return (String)method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping the reflective wrapper makes the caller see the invoked method's own
        // exception rather than InvocationTargetException.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw deobfuscateThrow(t);
    }
  }

  @NotNull
  public static CacheFormatException create(
    @NlsContexts.DetailedDescription @NotNull String productName,
    @NotNull long c,
    @NotNull AbstractResponse response) {
    // Three distinct keys are derived from c, one each for reasonName, the ActivationLicense
    // constructor and the fallback exception.
    long key = c ^ 0x6bb410b0bf3L;
    long key2 = c ^ 0x51624f33a0a7L;
    long key3 = c ^ 0x645369a07100L;
    // A blank or whitespace-only server message is replaced by null instead of being shown.
    String message = !StringUtil.isEmptyOrSpaces(response.getMessage()) ? response.getMessage() : null;
    String licenseCode = reasonName(key, response);
    // A non-null code selects the richer exception; otherwise the response yields only a
    // message-bearing CacheFormatException.
    if (licenseCode != null) {
      return new ActivationLicense(productName, key2, message, licenseCode);
    }
    return new CacheFormatException(productName, message, key3);
  }

  @Nullable
  private static String reasonName(@NotNull long m, @NotNull AbstractResponse response) {
    try {
      long key = m ^ 0x47e0339715c7L;
      boolean isTrial = response instanceof ObtainTrialResponse;
      if (isTrial) {
        ObtainTrialResponse trialResponse = (ObtainTrialResponse)response;
        Object[] noArgs = MemberResolver.emptyArgs();
        Method method = MemberResolver.resolveMethod(-517143283984993032L, m);
        TrialRejectedReason reason;
        try {
          // A no-argument method resolved from m is called on the trial response and is expected
          // to return a TrialRejectedReason.
          reason = (TrialRejectedReason)method.invoke(trialResponse, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The enum constant's name becomes the code; a null reason means the trial branch yields
        // no code.
        return reason != null ? reason.name() : null;
      }
      boolean isLicense = response instanceof ObtainLicenseResponse;
      // A license response yields a decoded table entry only when verifyLicense returns true, and
      // any other response type yields null. verifyLicense gets m XORed with a constant, while
      // decode gets the low 32 bits of m.
      return isLicense && verifyLicense((ObtainLicenseResponse)response, key) ? decode(-1496557260 - -28482, 1496557260 - 17485, (int)m) : null;
    }
    catch (Throwable t) {
      throw deobfuscateThrow(t);
    }
  }

  private static boolean verifyLicense(ObtainLicenseResponse response, long m) {
    try {
      try {
        // A three-step reflective chain follows: a static method called with a decoded string
        // returns a target, a method on that target receives the response message, and a
        // no-argument method on that result returns the Boolean answer.
        Object[] args = MemberResolver.args(decode(-1789105500 + -(char)-29452, -1789105500 + -(char)-20324, (int)m));
        Method method = MemberResolver.resolveMethod(-1361506944032758116L, m);
        Object target;
        try {
          target = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArgs = MemberResolver.args(response.getMessage());
        Method messageMethod = MemberResolver.resolveMethod(-1694877218893352893L, m);
        Object result;
        try {
          result = messageMethod.invoke(target, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = MemberResolver.emptyArgs();
        Method checkMethod = MemberResolver.resolveMethod(-1696339958786244376L, m);
        try {
          return (Boolean)checkMethod.invoke(result, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        // Any failure in the chain is logged through a Logger read from a static field, and false
        // is returned, so reasonName gives null and create falls back to the plain exception.
        Logger logger = (Logger)MemberResolver.resolveField(-1714557434491595113L, m).get(null);
        logger.error(e);
        return false;
      }
    }
    catch (Throwable t) {
      // This outer handler covers failures in the logging path itself, such as resolving or
      // reading the logger field.
      throw deobfuscateThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException deobfuscateThrow(Throwable exception) throws T {
    throw (T)exception;
  }

  /**
   * Holds one entry per table slot, filled once by the static initializer and read by decode.
   */
  private static final String[] encodedStrings;
  /**
   * A cache parallel to encodedStrings; each slot stays null until decode stores its result.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table from two length-prefixed chunks
  static {
    // Each entry is read as a length followed by that many chars, and every char is XORed with key
    // ^ mask, where mask cycles through seven values by position. When the first input runs out,
    // the loop restarts on the second input with a new initial length and key, and lastChunk ends
    // it after that pass.
    String[] strings = new String[13];
    int count = 0;
    String input = "";
    int inputLength = "".length();
    char partLength = '\u001e';
    int key = 61;
    boolean lastChunk = false;
    int position = -1;
    while (true) {
      position++;
      char[] buffer = input.substring(position, position + partLength).toCharArray();
      int j = 0;
      do {
        int mask = switch (j % 7) {
          case 0 -> 19;
          case 1 -> 98;
          case 2 -> 82;
          case 3 -> 124;
          case 4 -> 27;
          case 5 -> 92;
          default -> 10;
        };
        buffer[j] = (char)(buffer[j] ^ (key ^ mask));
        j++;
      }
      while (j < buffer.length);
      strings[count++] = new String(buffer).intern();
      // position moves past the entry just read; if input remains, the char there gives the next
      // length, and the increment at the top of the loop skips it. Example: with length 30
      // starting at -1, chars 0 to 29 are read, char 30 holds the next length, and the next read
      // starts at 31.
      if ((position += partLength) < inputLength) {
        partLength = input.charAt(position);
        continue;
      }
      if (lastChunk) {
        break;
      }
      input = "";
      inputLength = "".length();
      partLength = '\u0011';
      position = -1;
      key = 50;
      lastChunk = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[13];
  }

  // Decodes a string table entry on first use and caches it
  private static String decode(int keyA, int keyB, int keyC) {
    // The table slot is the low 16 bits of keyA ^ keyC ^ 0x343C, and it must fall within 0..12 for
    // the lookups to succeed.
    int index = (keyA ^ keyC ^ 0x343C) & 0xFFFF;
    String result = decodedStrings[index];
    if (result != null) return result;
    char[] encodedChars = encodedStrings[index].toCharArray();
    // The low byte of the first encoded char picks a value from a fixed byte table; that value is
    // subtracted from both seeds below.
    int shift = switch (encodedChars[0] & 0xFF) {
      case 0 -> 73; case 1 -> 106; case 2 -> 113; case 3 -> 79; case 4 -> 214; case 5 -> 180; case 6 -> 5; case 7 -> 17;
      case 8 -> 15; case 9 -> 228; case 10 -> 123; case 11 -> 105; case 12 -> 104; case 13 -> 1; case 14 -> 99; case 15 -> 177;
      case 16 -> 166; case 17 -> 28; case 18 -> 95; case 19 -> 37; case 20 -> 196; case 21 -> 124; case 22 -> 81; case 23 -> 132;
      case 24 -> 144; case 25 -> 51; case 26 -> 160; case 27 -> 175; case 28 -> 36; case 29 -> 195; case 30 -> 33; case 31 -> 54;
      case 32 -> 43; case 33 -> 241; case 34 -> 250; case 35 -> 92; case 36 -> 194; case 37 -> 188; case 38 -> 70; case 39 -> 152;
      case 40 -> 218; case 41 -> 115; case 42 -> 230; case 43 -> 90; case 44 -> 226; case 45 -> 94; case 46 -> 42; case 47 -> 140;
      case 48 -> 143; case 49 -> 67; case 50 -> 162; case 51 -> 91; case 52 -> 234; case 53 -> 242; case 54 -> 93; case 55 -> 77;
      case 56 -> 45; case 57 -> 61; case 58 -> 25; case 59 -> 163; case 60 -> 203; case 61 -> 126; case 62 -> 38; case 63 -> 65;
      case 64 -> 141; case 65 -> 229; case 66 -> 69; case 67 -> 164; case 68 -> 243; case 69 -> 142; case 70 -> 80; case 71 -> 150;
      case 72 -> 178; case 73 -> 13; case 74 -> 119; case 75 -> 56; case 76 -> 16; case 77 -> 71; case 78 -> 20; case 79 -> 156;
      case 80 -> 155; case 81 -> 220; case 82 -> 64; case 83 -> 219; case 84 -> 117; case 85 -> 98; case 86 -> 239; case 87 -> 174;
      case 88 -> 103; case 89 -> 244; case 90 -> 231; case 91 -> 8; case 92 -> 82; case 93 -> 34; case 94 -> 173; case 95 -> 209;
      case 96 -> 157; case 97 -> 24; case 98 -> 62; case 99 -> 185; case 100 -> 207; case 101 -> 57; case 102 -> 186; case 103 -> 192;
      case 104 -> 249; case 105 -> 255; case 106 -> 11; case 107 -> 26; case 108 -> 252; case 109 -> 84; case 110 -> 170; case 111 -> 224;
      case 112 -> 202; case 113 -> 44; case 114 -> 179; case 115 -> 83; case 116 -> 184; case 117 -> 204; case 118 -> 135; case 119 -> 41;
      case 120 -> 149; case 121 -> 22; case 122 -> 118; case 123 -> 137; case 124 -> 85; case 125 -> 86; case 126 -> 101; case 127 -> 248;
      case 128 -> 165; case 129 -> 193; case 130 -> 151; case 131 -> 183; case 132 -> 108; case 133 -> 210; case 134 -> 238; case 135 -> 63;
      case 136 -> 35; case 137 -> 233; case 138 -> 48; case 139 -> 88; case 140 -> 7; case 141 -> 227; case 142 -> 125; case 143 -> 53;
      case 144 -> 29; case 145 -> 205; case 146 -> 213; case 147 -> 176; case 148 -> 100; case 149 -> 136; case 150 -> 139; case 151 -> 97;
      case 152 -> 116; case 153 -> 240; case 154 -> 114; case 155 -> 39; case 156 -> 111; case 157 -> 96; case 158 -> 68; case 159 -> 191;
      case 160 -> 66; case 161 -> 55; case 162 -> 31; case 163 -> 222; case 164 -> 52; case 165 -> 247; case 166 -> 182; case 167 -> 232;
      case 168 -> 47; case 169 -> 161; case 170 -> 198; case 171 -> 89; case 172 -> 235; case 173 -> 171; case 174 -> 199; case 175 -> 59;
      case 176 -> 2; case 177 -> 120; case 178 -> 78; case 179 -> 112; case 180 -> 225; case 181 -> 102; case 182 -> 12; case 183 -> 21;
      case 184 -> 181; case 185 -> 128; case 186 -> 216; case 187 -> 237; case 188 -> 189; case 189 -> 0; case 190 -> 75; case 191 -> 49;
      case 192 -> 206; case 193 -> 58; case 194 -> 148; case 195 -> 147; case 196 -> 14; case 197 -> 60; case 198 -> 30; case 199 -> 254;
      case 200 -> 76; case 201 -> 212; case 202 -> 221; case 203 -> 153; case 204 -> 127; case 205 -> 236; case 206 -> 172; case 207 -> 159;
      case 208 -> 40; case 209 -> 190; case 210 -> 50; case 211 -> 32; case 212 -> 109; case 213 -> 74; case 214 -> 134; case 215 -> 72;
      case 216 -> 107; case 217 -> 133; case 218 -> 215; case 219 -> 46; case 220 -> 10; case 221 -> 146; case 222 -> 208; case 223 -> 211;
      case 224 -> 168; case 225 -> 245; case 226 -> 130; case 227 -> 19; case 228 -> 131; case 229 -> 138; case 230 -> 145; case 231 -> 9;
      case 232 -> 167; case 233 -> 169; case 234 -> 187; case 235 -> 197; case 236 -> 6; case 237 -> 200; case 238 -> 201; case 239 -> 27;
      case 240 -> 158; case 241 -> 217; case 242 -> 23; case 243 -> 110; case 244 -> 223; case 245 -> 4; case 246 -> 129; case 247 -> 87;
      case 248 -> 122; case 249 -> 154; case 250 -> 3; case 251 -> 253; case 252 -> 251; case 253 -> 18; case 254 -> 246;
      default -> 121;
    };
    int mixedKey = keyB ^ keyC;
    // Each seed is one byte of keyB ^ keyC minus shift, wrapped back into 0..255. Example: low
    // byte 10 with shift 73 gives -63, which becomes 193.
    int seedA = (mixedKey & 0xFF) - shift;
    if (seedA < 0) {
      seedA += 256;
    }
    int seedB = ((mixedKey & 0xFFFF) >>> 8) - shift;
    if (seedB < 0) {
      seedB += 256;
    }
    // Even positions use seedA and odd positions use seedB. After each XOR, the seed is rotated
    // left by 5 within 8 bits and mixed with the char just decoded, so every char depends on the
    // ones before it. Example: seed 1 rotates to 32 before that mix.
    for (int i = 0; i < encodedChars.length; i++) {
      if (i % 2 == 0) {
        encodedChars[i] ^= seedA; seedA = (((seedA << 5) | (seedA >>> 3)) ^ encodedChars[i]) & 0xFF;
      } else {
        encodedChars[i] ^= seedB; seedB = (((seedB << 5) | (seedB >>> 3)) ^ encodedChars[i]) & 0xFF;
      }
    }
    // The decoded string is interned and cached, so later calls with the same slot return it
    // without decoding again.
    result = decodedStrings[index] = new String(encodedChars).intern();
    return result;
  }
}
