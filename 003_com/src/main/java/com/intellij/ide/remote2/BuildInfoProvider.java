package com.intellij.ide.remote2;

import com.intellij.account.data.BuildTargetImpl;
import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.FilterFactory;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public abstract class BuildInfoProvider implements BuildInfoSource {
  public static int toBuildNumber(final int q) {
    return 2000000 + q * 100;
  }

  @Override
  public BuildInfoData createBuildInfo(String f, long epoch, String dist_path, String dist_location,
                                       int buildNumber, long releaseTime, String appName, String prod_code,
                                       String copyright) {
    return new BuildInfoData(f, epoch, dist_path, dist_location, buildNumber,
                             appName, prod_code, releaseTime ^ 0x63eb5b19a8c7L, copyright);
  }

  protected static ApplicationInfoEx getAppInfoEx() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  @Override
  @NotNull
  public Date getReleaseDate(final long d) {
    try {
      try {
        final Object[] infoArgs = MemberResolver.emptyArgs();
        final Method infoMethod = MemberResolver.resolveMethod(7802149725817388933L, d);
        final ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx)infoMethod.invoke(null, infoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Calendar majorReleaseBuildDate = info.getMajorReleaseBuildDate();
        final Object[] timeArgs = MemberResolver.emptyArgs();
        final Method timeMethod = MemberResolver.resolveMethod(7850416878638298326L, d);
        final Date date;
        try {
          date = (Date)timeMethod.invoke(majorReleaseBuildDate, timeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (d >= 0L && date == null) {
          final Object[] nullArgs = MemberResolver.args(0);
          final Method nullMethod = MemberResolver.resolveMethod(7802115546455350510L, d);
          try {
            nullMethod.invoke(null, nullArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      }
      catch (IllegalStateException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getBuildDate(final long d) {
    try {
      final Object[] infoArgs = MemberResolver.emptyArgs();
      final Method infoMethod = MemberResolver.resolveMethod(1599902007003170288L, d);
      final ApplicationInfoEx info;
      try {
        info = (ApplicationInfoEx)infoMethod.invoke(null, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] dateArgs = MemberResolver.args(info.getBuildTime().toInstant());
      final Method dateMethod = MemberResolver.resolveMethod(1599421481338604414L, d);
      try {
        return (Date)dateMethod.invoke(null, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns false for a missing item and true for an accepted one; a failed check throws.
   */
  @Override
  public FilterFactory createValidator() {
    return item -> {
      try {
        final long r = 58142153281034L;
        final long messageKey = r ^ 0x3a8d17f278a7L;
        final long targetKey = r ^ 0x3b2d6dcd0e8aL;
        final long sourceKey = r ^ 0x4b434b15e7a7L;
        final long nameKey = r ^ 0x792f0c1e7537L;
        long packed = r ^ 0x3242ac22490eL;
        int visitId = (int)(packed >>> 48);
        int visitKey = (int)(packed << 16 >>> 32);
        int visitSalt = (int)(packed << 48 >>> 48);
        packed = r ^ 0x70cf40cc8ed9L;
        int wrapId = (int)(packed >>> 48);
        int wrapKey = (int)(packed << 16 >>> 32);
        int wrapSalt = (int)(packed << 48 >>> 48);
        final long expiredKey = r ^ 0x7d2f74fe482L;
        final long signedKey = r ^ 0x54474b7eae7dL;
        packed = r ^ 0x67a5cebfffdbL;
        int encodedId = (int)(packed >>> 48);
        int encodedKey = (int)(packed << 16 >>> 32);
        int encodedSalt = (int)(packed << 48 >>> 48);
        final long decodeKey = r ^ 0x65a683e6885bL;
        final long hashKey = r ^ 0x5fe7ad0c7402L;
        final long dateKey = r ^ 0x5d0b9466a16aL;
        final long expiryKey = r ^ 0x693d101513L;

        final int[] flags = FlagsHelper.getFlags();
        if (flags != null) {
          return item instanceof BuildTargetImpl;
        }
        if (item == null) {
          return false;
        }
        if (item instanceof BuildTargetImpl) {
          final Object[] messageArgs = MemberResolver.args(decodeString(-1181071770 - -(char) -2886,
              -1181071770 - -(char) -13824, (int) r), messageKey, new Object[0]);
          final Method messageMethod = MemberResolver.resolveMethod(-8111419231873840355L, r);
          final String message;
          try {
            message = (String)messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new BuildInfoException(message);
        }

        if (item instanceof CacheFolder) {
          final CacheFolder folder = (CacheFolder)item;
          final Object[] targetArgs = MemberResolver.args(targetKey);
          final Method targetMethod = MemberResolver.resolveMethod(-8110858698666315876L, r);
          final LicenseToken target;
          try {
            target = (LicenseToken)targetMethod.invoke(folder, targetArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] sourceArgs = MemberResolver.args(sourceKey);
          final Method sourceMethod = MemberResolver.resolveMethod(-8106659726491248900L, r);
          final Object source;
          try {
            source = sourceMethod.invoke(this, sourceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] nameArgs = MemberResolver.args(nameKey);
          final Method nameMethod = MemberResolver.resolveMethod(-8106893170893783757L, r);
          final String name;
          try {
            name = (String)nameMethod.invoke(source, nameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final StringKey matcher = new StringKey(name);
          final Object[] matchArgs = MemberResolver.args((short)visitId, matcher, visitKey, visitSalt);
          final Method matchMethod = MemberResolver.resolveMethod(-8110802001289331836L, r);
          final Object matched;
          try {
            matched = matchMethod.invoke(target, matchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(matched)) {
            final Object[] messageArgs = MemberResolver.args(decodeString(-1181071770 - -(char) -2885,
                -1180940700 + -(char) -10410, (int) r), messageKey, new Object[0]);
            final Method messageMethod = MemberResolver.resolveMethod(-8111419231873840355L, r);
            final String message;
            try {
              message = (String)messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new CheckFailedException(message);
          }

          final Object[] functionArgs = MemberResolver.args(null, new Class[]{},
              MemberResolver.resolveField(-8264327550550627782L, r).get(null));
          final Method functionMethod = MemberResolver.resolveMethod(-8297353199676401200L, r);
          final Object functionValue;
          try {
            functionValue = functionMethod.invoke(null, functionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Function function = (Function)functionValue;
          final Object[] payloadArgs = MemberResolver.args((short)visitId, new PayloadExtractor(), visitKey, visitSalt);
          final Method payloadMethod = MemberResolver.resolveMethod(-8110802001289331836L, r);
          final Object payload;
          try {
            payload = payloadMethod.invoke(target, payloadArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] applyArgs = MemberResolver.args(payload);
          final Method applyMethod = MemberResolver.resolveMethod(-8090252621901104057L, r);
          final Object converted;
          try {
            converted = applyMethod.invoke(function, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final LicenseToken convertedTarget = new LicenseToken((short)wrapId, converted, wrapKey, wrapSalt);
          final Object[] payloadCheckArgs = MemberResolver.args((short)visitId, new PayloadCheck(), visitKey, visitSalt);
          final Method payloadCheckMethod = MemberResolver.resolveMethod(-8110802001289331836L, r);
          final Object payloadChecked;
          try {
            payloadChecked = payloadCheckMethod.invoke(convertedTarget, payloadCheckArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (Boolean.TRUE.equals(payloadChecked)) {
            final Object[] messageArgs = MemberResolver.args(decodeString(-1181071770 - -(char) -2884,
                -1180940700 + -(char) -5799, (int) r), messageKey, new Object[0]);
            final Method messageMethod = MemberResolver.resolveMethod(-8111419231873840355L, r);
            final String message;
            try {
              message = (String)messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new CheckFailedException(message);
          }

          final Object[] extraArgs = MemberResolver.args((short)visitId, new ExtraCheck(), visitKey, visitSalt);
          final Method extraMethod = MemberResolver.resolveMethod(-8110802001289331836L, r);
          final Object extraChecked;
          try {
            extraChecked = extraMethod.invoke(target, extraArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (Boolean.TRUE.equals(extraChecked)) {
            final Object[] expiredArgs = MemberResolver.args(expiredKey);
            final Method expiredMethod = MemberResolver.resolveMethod(-8110700727346638485L, r);
            final boolean expired;
            try {
              expired = (Boolean)expiredMethod.invoke(item, expiredArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (expired) {
              throw new RejectedException();
            }
          }
        }

        if (item instanceof BuildInfoData) {
          final BuildInfoData data = (BuildInfoData)item;
          final Object[] signedArgs = MemberResolver.args(signedKey);
          final Method signedMethod = MemberResolver.resolveMethod(-8097981022799053534L, r);
          final boolean signed;
          try {
            signed = (Boolean)signedMethod.invoke(data, signedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (signed) {
            final Object[] encodedArgs = MemberResolver.args((short)encodedId, encodedKey, encodedSalt);
            final Method encodedMethod = MemberResolver.resolveMethod(-8072347687918735351L, r);
            final String encoded;
            try {
              encoded = (String)encodedMethod.invoke(data, encodedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final KeyData keyData = new KeyData(encoded);
            final Object[] actualArgs = MemberResolver.args(decodeKey);
            final Method actualMethod = MemberResolver.resolveMethod(-8224049663096766836L, r);
            final String actual;
            try {
              actual = (String)actualMethod.invoke(keyData, actualArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            boolean matches = false;
            if (actual != null) {
              final Object[] sourceArgs = MemberResolver.args(sourceKey);
              final Method sourceMethod = MemberResolver.resolveMethod(-8106659726491248900L, r);
              final Object source;
              try {
                source = sourceMethod.invoke(this, sourceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final Object[] nameArgs = MemberResolver.args(nameKey);
              final Method nameMethod = MemberResolver.resolveMethod(-8106893170893783757L, r);
              final Object name;
              try {
                name = nameMethod.invoke(source, nameArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final Object[] expectedArgs = MemberResolver.args(hashKey, name);
              final Method expectedMethod = MemberResolver.resolveMethod(-8350899496138086099L, r);
              final String expected;
              try {
                expected = (String)expectedMethod.invoke(null, expectedArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matches = actual.equals(expected);
            }
            if (!matches) {
              final Object[] messageArgs = MemberResolver.args(decodeString(-1181071770 - -(char) -2883,
                  1181071770 - (char) -10984, (int) r), messageKey, new Object[0]);
              final Method messageMethod = MemberResolver.resolveMethod(-8111419231873840355L, r);
              final String message;
              try {
                message = (String)messageMethod.invoke(null, messageArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new CheckFailedException(message);
            }
          }
        }

        final Object[] expiredArgs = MemberResolver.args(expiredKey);
        final Method expiredMethod = MemberResolver.resolveMethod(-8110700727346638485L, r);
        final boolean expired;
        try {
          expired = (Boolean)expiredMethod.invoke(item, expiredArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!expired) {
          return true;
        }
        if (item instanceof ItemMarker) {
          throw new RejectedException();
        }
        final Object[] dateArgs = MemberResolver.args(dateKey);
        final Method dateMethod = MemberResolver.resolveMethod(-8356694978840319596L, r);
        final Date date;
        try {
          date = (Date)dateMethod.invoke(item, dateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new ExpiredException(expiryKey, date);
      }
      catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static void reportFailure(final int z) {
    final long r = 49014887378541L;
    final String S = String.format(decodeString(-720622860 - -(char) -20401, 720622860 - (char) -29317, (int) r),
                                   decodeString(-720622860 - -(char) -20402, 720622860 - (char) -26372, (int) r),
                                   decodeString(-720622860 - -(char) -20403, 720622860 - (char) -12239, (int) r));
    final IllegalStateException ilegal = new IllegalStateException(S);
    throw ilegal;
  }

  private static Exception unwrapException(final Exception obj) {
    return obj;
  }

  /**
   * Decrypts the string constant selected by the arguments and caches the result.
   */
  private static String decodeString(final int z, final int b, final int s) {
    final int xorMask = (z ^ s ^ 0xffffb52a) & 0xFFFF;
    if (decodedStrings[xorMask] == null) {
      final char[] blocks = encodedStrings[xorMask].toCharArray();
      final int keyStrings;
      switch (blocks[0] & 0xFF) {
        case 0:   keyStrings = 105;     break;
        case 1:   keyStrings = 246;     break;
        case 2:   keyStrings = 7;       break;
        case 3:   keyStrings = 10;      break;
        case 4:   keyStrings = 49;      break;
        case 5:   keyStrings = 30;      break;
        case 6:   keyStrings = 98;      break;
        case 7:   keyStrings = 100;     break;
        case 8:   keyStrings = 211;     break;
        case 9:   keyStrings = 216;     break;
        case 10:  keyStrings = 60;      break;
        case 11:  keyStrings = 252;     break;
        case 12:  keyStrings = 111;     break;
        case 13:  keyStrings = 22;      break;
        case 14:  keyStrings = 238;     break;
        case 15:  keyStrings = 74;      break;
        case 16:  keyStrings = 210;     break;
        case 17:  keyStrings = 42;      break;
        case 18:  keyStrings = 55;      break;
        case 19:  keyStrings = 182;     break;
        case 20:  keyStrings = 25;      break;
        case 21:  keyStrings = 206;     break;
        case 22:  keyStrings = 237;     break;
        case 23:  keyStrings = 134;     break;
        case 24:  keyStrings = 113;     break;
        case 25:  keyStrings = 168;     break;
        case 26:  keyStrings = 6;       break;
        case 27:  keyStrings = 13;      break;
        case 28:  keyStrings = 85;      break;
        case 29:  keyStrings = 205;     break;
        case 30:  keyStrings = 140;     break;
        case 31:  keyStrings = 62;      break;
        case 32:  keyStrings = 181;     break;
        case 33:  keyStrings = 156;     break;
        case 34:  keyStrings = 228;     break;
        case 35:  keyStrings = 174;     break;
        case 36:  keyStrings = 38;      break;
        case 37:  keyStrings = 102;     break;
        case 38:  keyStrings = 48;      break;
        case 39:  keyStrings = 72;      break;
        case 40:  keyStrings = 82;      break;
        case 41:  keyStrings = 184;     break;
        case 42:  keyStrings = 244;     break;
        case 43:  keyStrings = 176;     break;
        case 44:  keyStrings = 5;       break;
        case 45:  keyStrings = 41;      break;
        case 46:  keyStrings = 120;     break;
        case 47:  keyStrings = 106;     break;
        case 48:  keyStrings = 77;      break;
        case 49:  keyStrings = 217;     break;
        case 50:  keyStrings = 180;     break;
        case 51:  keyStrings = 90;      break;
        case 52:  keyStrings = 194;     break;
        case 53:  keyStrings = 202;     break;
        case 54:  keyStrings = 34;      break;
        case 55:  keyStrings = 35;      break;
        case 56:  keyStrings = 215;     break;
        case 57:  keyStrings = 170;     break;
        case 58:  keyStrings = 199;     break;
        case 59:  keyStrings = 196;     break;
        case 60:  keyStrings = 50;      break;
        case 61:  keyStrings = 17;      break;
        case 62:  keyStrings = 117;     break;
        case 63:  keyStrings = 167;     break;
        case 64:  keyStrings = 3;       break;
        case 65:  keyStrings = 133;     break;
        case 66:  keyStrings = 253;     break;
        case 67:  keyStrings = 148;     break;
        case 68:  keyStrings = 224;     break;
        case 69:  keyStrings = 152;     break;
        case 70:  keyStrings = 71;      break;
        case 71:  keyStrings = 70;      break;
        case 72:  keyStrings = 254;     break;
        case 73:  keyStrings = 119;     break;
        case 74:  keyStrings = 157;     break;
        case 75:  keyStrings = 26;      break;
        case 76:  keyStrings = 104;     break;
        case 77:  keyStrings = 245;     break;
        case 78:  keyStrings = 9;       break;
        case 79:  keyStrings = 172;     break;
        case 80:  keyStrings = 21;      break;
        case 81:  keyStrings = 232;     break;
        case 82:  keyStrings = 31;      break;
        case 83:  keyStrings = 130;     break;
        case 84:  keyStrings = 161;     break;
        case 85:  keyStrings = 97;      break;
        case 86:  keyStrings = 83;      break;
        case 87:  keyStrings = 81;      break;
        case 88:  keyStrings = 64;      break;
        case 89:  keyStrings = 141;     break;
        case 90:  keyStrings = 76;      break;
        case 91:  keyStrings = 136;     break;
        case 92:  keyStrings = 45;      break;
        case 93:  keyStrings = 151;     break;
        case 94:  keyStrings = 144;     break;
        case 95:  keyStrings = 154;     break;
        case 96:  keyStrings = 118;     break;
        case 97:  keyStrings = 29;      break;
        case 98:  keyStrings = 46;      break;
        case 99:  keyStrings = 12;      break;
        case 100: keyStrings = 121;     break;
        case 101: keyStrings = 191;     break;
        case 102: keyStrings = 147;     break;
        case 103: keyStrings = 56;      break;
        case 104: keyStrings = 214;     break;
        case 105: keyStrings = 135;     break;
        case 106: keyStrings = 226;     break;
        case 107: keyStrings = 155;     break;
        case 108: keyStrings = 110;     break;
        case 109: keyStrings = 240;     break;
        case 110: keyStrings = 126;     break;
        case 111: keyStrings = 36;      break;
        case 112: keyStrings = 142;     break;
        case 113: keyStrings = 165;     break;
        case 114: keyStrings = 149;     break;
        case 115: keyStrings = 239;     break;
        case 116: keyStrings = 159;     break;
        case 117: keyStrings = 57;      break;
        case 118: keyStrings = 128;     break;
        case 119: keyStrings = 188;     break;
        case 120: keyStrings = 99;      break;
        case 121: keyStrings = 225;     break;
        case 122: keyStrings = 20;      break;
        case 123: keyStrings = 91;      break;
        case 124: keyStrings = 84;      break;
        case 125: keyStrings = 203;     break;
        case 126: keyStrings = 208;     break;
        case 127: keyStrings = 169;     break;
        case 128: keyStrings = 53;      break;
        case 129: keyStrings = 150;     break;
        case 130: keyStrings = 0;       break;
        case 131: keyStrings = 80;      break;
        case 132: keyStrings = 192;     break;
        case 133: keyStrings = 213;     break;
        case 134: keyStrings = 137;     break;
        case 135: keyStrings = 166;     break;
        case 136: keyStrings = 173;     break;
        case 137: keyStrings = 212;     break;
        case 138: keyStrings = 171;     break;
        case 139: keyStrings = 160;     break;
        case 140: keyStrings = 197;     break;
        case 141: keyStrings = 52;      break;
        case 142: keyStrings = 94;      break;
        case 143: keyStrings = 75;      break;
        case 144: keyStrings = 44;      break;
        case 145: keyStrings = 65;      break;
        case 146: keyStrings = 183;     break;
        case 147: keyStrings = 189;     break;
        case 148: keyStrings = 178;     break;
        case 149: keyStrings = 233;     break;
        case 150: keyStrings = 218;     break;
        case 151: keyStrings = 163;     break;
        case 152: keyStrings = 139;     break;
        case 153: keyStrings = 201;     break;
        case 154: keyStrings = 2;       break;
        case 155: keyStrings = 114;     break;
        case 156: keyStrings = 15;      break;
        case 157: keyStrings = 1;       break;
        case 158: keyStrings = 235;     break;
        case 159: keyStrings = 219;     break;
        case 160: keyStrings = 207;     break;
        case 161: keyStrings = 28;      break;
        case 162: keyStrings = 132;     break;
        case 163: keyStrings = 125;     break;
        case 164: keyStrings = 195;     break;
        case 165: keyStrings = 242;     break;
        case 166: keyStrings = 249;     break;
        case 167: keyStrings = 51;      break;
        case 168: keyStrings = 138;     break;
        case 169: keyStrings = 255;     break;
        case 170: keyStrings = 87;      break;
        case 171: keyStrings = 73;      break;
        case 172: keyStrings = 175;     break;
        case 173: keyStrings = 19;      break;
        case 174: keyStrings = 179;     break;
        case 175: keyStrings = 177;     break;
        case 176: keyStrings = 251;     break;
        case 177: keyStrings = 47;      break;
        case 178: keyStrings = 37;      break;
        case 179: keyStrings = 222;     break;
        case 180: keyStrings = 241;     break;
        case 181: keyStrings = 231;     break;
        case 182: keyStrings = 143;     break;
        case 183: keyStrings = 162;     break;
        case 184: keyStrings = 209;     break;
        case 185: keyStrings = 96;      break;
        case 186: keyStrings = 103;     break;
        case 187: keyStrings = 63;      break;
        case 188: keyStrings = 88;      break;
        case 189: keyStrings = 193;     break;
        case 190: keyStrings = 66;      break;
        case 191: keyStrings = 198;     break;
        case 192: keyStrings = 92;      break;
        case 193: keyStrings = 79;      break;
        case 194: keyStrings = 248;     break;
        case 195: keyStrings = 68;      break;
        case 196: keyStrings = 122;     break;
        case 197: keyStrings = 86;      break;
        case 198: keyStrings = 247;     break;
        case 199: keyStrings = 243;     break;
        case 200: keyStrings = 32;      break;
        case 201: keyStrings = 164;     break;
        case 202: keyStrings = 185;     break;
        case 203: keyStrings = 124;     break;
        case 204: keyStrings = 187;     break;
        case 205: keyStrings = 186;     break;
        case 206: keyStrings = 40;      break;
        case 207: keyStrings = 190;     break;
        case 208: keyStrings = 129;     break;
        case 209: keyStrings = 234;     break;
        case 210: keyStrings = 158;     break;
        case 211: keyStrings = 127;     break;
        case 212: keyStrings = 78;      break;
        case 213: keyStrings = 153;     break;
        case 214: keyStrings = 204;     break;
        case 215: keyStrings = 116;     break;
        case 216: keyStrings = 230;     break;
        case 217: keyStrings = 112;     break;
        case 218: keyStrings = 109;     break;
        case 219: keyStrings = 107;     break;
        case 220: keyStrings = 23;      break;
        case 221: keyStrings = 69;      break;
        case 222: keyStrings = 93;      break;
        case 223: keyStrings = 67;      break;
        case 224: keyStrings = 108;     break;
        case 225: keyStrings = 95;      break;
        case 226: keyStrings = 16;      break;
        case 227: keyStrings = 200;     break;
        case 228: keyStrings = 11;      break;
        case 229: keyStrings = 43;      break;
        case 230: keyStrings = 123;     break;
        case 231: keyStrings = 18;      break;
        case 232: keyStrings = 236;     break;
        case 233: keyStrings = 24;      break;
        case 234: keyStrings = 227;     break;
        case 235: keyStrings = 223;     break;
        case 236: keyStrings = 229;     break;
        case 237: keyStrings = 250;     break;
        case 238: keyStrings = 27;      break;
        case 239: keyStrings = 131;     break;
        case 240: keyStrings = 220;     break;
        case 241: keyStrings = 59;      break;
        case 242: keyStrings = 101;     break;
        case 243: keyStrings = 221;     break;
        case 244: keyStrings = 89;      break;
        case 245: keyStrings = 58;      break;
        case 246: keyStrings = 145;     break;
        case 247: keyStrings = 39;      break;
        case 248: keyStrings = 115;     break;
        case 249: keyStrings = 8;       break;
        case 250: keyStrings = 54;      break;
        case 251: keyStrings = 61;      break;
        case 252: keyStrings = 4;       break;
        case 253: keyStrings = 33;      break;
        case 254: keyStrings = 146;     break;
        default:  keyStrings = 14;      break;
      }
      final int dyn0 = keyStrings;
      int key0 = (b ^ s) & 0xFF;
      key0 = (key0 - dyn0 < 0) ? (key0 - dyn0 + 256) : (key0 - dyn0);
      int key1 = ((b ^ s) & 0xFFFF) >>> 8;
      key1 = (key1 - dyn0 < 0) ? (key1 - dyn0 + 256) : (key1 - dyn0);
      for (int cfb = 0; cfb < blocks.length; ++cfb) {
        if (cfb % 2 == 0) {
          blocks[cfb] ^= key0;
          key0 = ((key0 >>> 3 | key0 << 5) ^ blocks[cfb]) & 0xFF;
        }
        else {
          blocks[cfb] ^= key1;
          key1 = ((key1 >>> 3 | key1 << 5) ^ blocks[cfb]) & 0xFF;
        }
      }
      decodedStrings[xorMask] = new String(blocks).intern();
    }
    return decodedStrings[xorMask];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table: each block holds length-prefixed chunks XOR-ed with a per-block key.
  static {
    final String[] parts = new String[7];
    int count = 0;
    String block = "";
    int blockLen = "".length();
    int chunkLen = '\u001f';
    int offset = -1;
    int xorKey = 110;
    boolean lastBlock = false;

    while (true) {
      offset += 1;
      final char[] chars = block.substring(offset, offset + chunkLen).toCharArray();
      int idx = 0;
      do {
        final int mix;
        switch (idx % 7) {
          case 0:  mix = 26;  break;
          case 1:  mix = 80;  break;
          case 2:  mix = 1;   break;
          case 3:  mix = 97;  break;
          case 4:  mix = 79;  break;
          case 5:  mix = 3;   break;
          default: mix = 126; break;
        }
        chars[idx] = (char)(chars[idx] ^ (xorKey ^ mix));
        idx += 1;
      }
      while (idx < chars.length);

      parts[count++] = new String(chars).intern();
      offset += chunkLen;

      if (offset < blockLen) {
        chunkLen = block.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }

      block = "";
      blockLen = "".length();
      chunkLen = '\u0016';
      offset = -1;
      xorKey = 126;
      lastBlock = true;
    }

    encodedStrings = parts;
    decodedStrings = new String[7];
  }
}
