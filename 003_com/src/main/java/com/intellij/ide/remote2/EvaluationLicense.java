package com.intellij.ide.remote2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheFormatException;
import com.intellij.licensing.model.LicenseDescriptor;
import app.reflect.MemberResolver;
import org.jetbrains.annotations.NotNull;

/**
 * Immutable object
 */
public final class EvaluationLicense extends LicenseDescriptor implements CacheFolder, CacheItem {
  private final @NotNull String subject;
  private final @NotNull String productCode;
  private final @NotNull Date expiryDate;
  private final @NotNull Date startDate;

  private final LicenseToken token;

  // Methods and fields are resolved reflectively from hashed member ids; the key argument selects them.
  public EvaluationLicense(@NotNull String subject, @NotNull String productCode, @NotNull long key, @NotNull Date startDate,
                           Date expiryDate) throws CacheFormatException {
    try {
      long tokenKey = key ^ 0x27fbcc4516e3L;
      int tokenHigh = (int)(tokenKey >>> 48);
      int tokenMid = (int)(tokenKey << 16 >>> 32);
      int tokenLow = (int)(tokenKey << 48 >>> 48);
      long checkKey = key ^ 0x657620abd134L;
      int checkHigh = (int)(checkKey >>> 48);
      int checkMid = (int)(checkKey << 16 >>> 32);
      int checkLow = (int)(checkKey << 48 >>> 48);
      long errorKey = key ^ 0x2cad7fe89505L;
      int errorHigh = (int)(errorKey >>> 48);
      int errorMid = (int)(errorKey << 16 >>> 32);
      int errorLow = (int)(errorKey << 48 >>> 48);
      long digestKey = key ^ 0x687a4a545149L;
      long markerKey = key ^ 0x29763ec13e1eL;
      long contextKey = key ^ 0x6b29b3b56babL;
      long verifyKey = key ^ 0x2033ba935e0fL;
      int verifyHigh = (int)(verifyKey >>> 48);
      int verifyMid = (int)(verifyKey << 16 >>> 32);
      int verifyLow = (int)(verifyKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();

      this.subject = subject;
      this.productCode = productCode;
      this.startDate = startDate;
      this.expiryDate = expiryDate;

      Object[] seedArgs = MemberResolver.emptyArgs();
      Method seedMethod = MemberResolver.resolveMethod(1688376409905281472L, key);
      long seed;
      try {
        seed = (Long)seedMethod.invoke(null, seedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Random random = new Random(seed);
      Object[] randomArgs = MemberResolver.emptyArgs();
      Method randomMethod = MemberResolver.resolveMethod(1546028883796512353L, key);
      int randomFlag;
      try {
        randomFlag = ((Boolean)randomMethod.invoke(random, randomArgs)).booleanValue() ? 1 : 0;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int rejected = randomFlag;
      if (key > 0L && flags == null && rejected != 0) {
        Object[] factoryArgs = MemberResolver.args(null, new Class[]{},
                                                     MemberResolver.resolveField(1546250716278764032L, key).get(null));
        Method factoryMethod = MemberResolver.resolveMethod(1505246869198979562L, key);
        Object factoryResult;
        try {
          factoryResult = factoryMethod.invoke(null, factoryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = Function.class.cast(factoryResult);
        Object[] applyArgs = MemberResolver.args(subject);
        Method applyMethod = MemberResolver.resolveMethod(1694463065579381885L, key);
        Object transformed;
        try {
          transformed = applyMethod.invoke(function, applyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseToken transformedToken = new LicenseToken((short)tokenHigh, transformed, tokenMid, tokenLow);
        Object[] checkArgs = MemberResolver.args((short)checkHigh, new HashSalt(), checkMid, checkLow);
        Method checkMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
        Object checkResult;
        try {
          checkResult = checkMethod.invoke(transformedToken, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = Boolean.TRUE.equals(checkResult) ? 1 : 0;
      }
      if (rejected != 0) {
        throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
      }

      LicenseToken token = new LicenseToken((short)tokenHigh, subject, tokenMid, tokenLow);
      HashSalt salt = new HashSalt();
      Object[] saltArgs = MemberResolver.args((short)checkHigh, salt, checkMid, checkLow);
      Method saltMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
      Object tokenValue;
      try {
        tokenValue = saltMethod.invoke(token, saltArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        if (tokenValue != Boolean.TRUE) {
          throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
        }
        Object[] valueArgs = MemberResolver.args((short)checkHigh, new Mode2Check(), checkMid, checkLow);
        Method valueMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
        try {
          tokenValue = valueMethod.invoke(token, valueArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] digestArgs = MemberResolver.args(String.valueOf(tokenValue), digestKey);
      Method digestMethod = MemberResolver.resolveMethod(1546196375820605899L, key);
      Object digest;
      try {
        digest = digestMethod.invoke(null, digestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] markerArgs = MemberResolver.args(digest, markerKey);
      Method markerMethod = MemberResolver.resolveMethod(1546411535104094528L, key);
      char marker;
      try {
        marker = (Character)markerMethod.invoke(null, markerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int check = "".charAt(0);
      if (key > 0L && flags == null) {
        if (check != marker) {
          int signedMarker = "".charAt(0);
          if (signedMarker != marker) {
            throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
          }
          Object[] presenceArgs = MemberResolver.args((short)checkHigh, new SignaturePresenceCheck(), checkMid, checkLow);
          Method presenceMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
          Object presence;
          try {
            presence = presenceMethod.invoke(token, presenceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(presence)) {
            throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
          }
          Object[] extractArgs = MemberResolver.args((short)checkHigh, new SignatureExtractor(), checkMid, checkLow);
          Method extractMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
          Object signed;
          try {
            signed = extractMethod.invoke(token, extractArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String codeChallenge = String.valueOf(signed);
          if (!codeChallenge.startsWith(decryptString(-890358510 + -(char)-16531, -890358510 + -(char)-16703, (int)key))) {
            throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
          }
          int firstSeparatorIndex = codeChallenge.indexOf(':', decryptString(-890358510 + -(char)-16530, 890358510 + (char)-15964, (int)key).length());
          if (firstSeparatorIndex <= decryptString(-890358510 + -(char)-16530, 890358510 + (char)-15964, (int)key).length()) {
            throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
          }

          Object[] decoderArgs = MemberResolver.emptyArgs();
          Method decoderMethod = MemberResolver.resolveMethod(1546311790242362500L, key);
          Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = MemberResolver.args(
            codeChallenge.substring(decryptString(-890358510 + -(char)-16530, 890358510 + (char)-15964, (int)key).length(),
                                    firstSeparatorIndex).getBytes(StandardCharsets.UTF_8));
          Method decodeMethod = MemberResolver.resolveMethod(1684234209289412941L, key);
          byte[] jwsSignature;
          try {
            jwsSignature = (byte[])decodeMethod.invoke(decoder, decodeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          CipherContext challenge = new CipherContext(contextKey, this, jwsSignature);
          Object[] dataArgs = MemberResolver.emptyArgs();
          Method dataMethod = MemberResolver.resolveMethod(1546511739100198454L, key);
          String signedData;
          try {
            signedData = (String)dataMethod.invoke(null, dataArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] verifyArgs = MemberResolver.args((short)verifyHigh, challenge, verifyMid,
                                                      signedData.getBytes(StandardCharsets.UTF_8), verifyLow);
          Method verifyMethod = MemberResolver.resolveMethod(1546445681824627025L, key);
          boolean isValid;
          try {
            isValid = (Boolean)verifyMethod.invoke(null, verifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key >= 0L && !isValid) {
            throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
          }
        }
        check = randomFlag;
      }
      if (flags == null && check != 0) {
        Object[] factoryArgs = MemberResolver.args(null, new Class[]{},
                                                     MemberResolver.resolveField(1546250716278764032L, key).get(null));
        Method factoryMethod = MemberResolver.resolveMethod(1505246869198979562L, key);
        Object factoryResult;
        try {
          factoryResult = factoryMethod.invoke(null, factoryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = Function.class.cast(factoryResult);
        Object[] applyArgs = MemberResolver.args(subject);
        Method applyMethod = MemberResolver.resolveMethod(1694463065579381885L, key);
        Object transformed;
        try {
          transformed = applyMethod.invoke(function, applyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseToken transformedToken = new LicenseToken((short)tokenHigh, transformed, tokenMid, tokenLow);
        Object[] checkArgs = MemberResolver.args((short)checkHigh, new HashSalt(), checkMid, checkLow);
        Method checkMethod = MemberResolver.resolveMethod(1678421791088223166L, key);
        Object checkResult;
        try {
          checkResult = checkMethod.invoke(transformedToken, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        check = Boolean.TRUE.equals(checkResult) ? 1 : 0;
      }
      if (check != 0) {
        throw new CacheFormatException((short)errorHigh, errorMid, errorLow, "");
      }
      this.token = token;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public @NotNull String getSubject(long key) {
    try {
      return (String)MemberResolver.resolveField(-3057867808211953962L, key).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public @NotNull LicenseToken getToken(long key) {
    try {
      return (LicenseToken)MemberResolver.resolveField(-8951301245211137575L, key).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public @NotNull String getProductCode(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      return (String)MemberResolver.resolveField(1580183954022595836L, key).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public @NotNull Date getExpiryDate(long key) {
    try {
      return (Date)MemberResolver.resolveField(-6122762066113422321L, key).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean isValid(long key) {
    try {
      Object[] arguments = MemberResolver.args(true, key ^ 0x51945ab44de7L);
      Method method = MemberResolver.resolveMethod(7620303295987085965L, key);
      try {
        return (Boolean)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean checkEnabled(boolean reconnect, long key) {
    try {
      long textKey = key ^ 0x2c7becbc31caL;
      int textHigh = (int)(textKey >>> 48);
      int textMid = (int)(textKey << 16 >>> 32);
      int textLow = (int)(textKey << 48 >>> 48);
      long requestKey = key ^ 0x5c95c68a7ab3L;
      long verifyKey = key ^ 0x640401d9e06bL;
      int verifyHigh = (int)(verifyKey >>> 48);
      int verifyMid = (int)(verifyKey << 16 >>> 32);
      int verifyLow = (int)(verifyKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object handle = MemberResolver.resolveField(2605890499488976438L, key).get(this);
      Object[] textArgs = MemberResolver.args((short)textHigh, textMid, textLow);
      Method textMethod = MemberResolver.resolveMethod(2605424998190545256L, key);
      String thumbprint;
      try {
        thumbprint = (String)textMethod.invoke(this, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActivationRequest request = new ActivationRequest(thumbprint, requestKey,
                                                        (Date)MemberResolver.resolveField(2605801903151125281L, key).get(this),
                                                        (Date)MemberResolver.resolveField(2605391965084669758L, key).get(this),
                                                        reconnect);
      Object[] verifyArgs = MemberResolver.args((short)verifyHigh, request, verifyMid, verifyLow);
      Method verifyMethod = MemberResolver.resolveMethod(2744366505140720353L, key);
      Object result;
      try {
        result = verifyMethod.invoke(handle, verifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = Boolean.TRUE.equals(result);
      if (flags == null) {
        matches = !matches;
      }
      return matches;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public Date getStartDate(long key) {
    try {
      long textKey = key ^ 0x2736d52139c5L;
      int textHigh = (int)(textKey >>> 48);
      int textMid = (int)(textKey << 16 >>> 32);
      int textLow = (int)(textKey << 48 >>> 48);
      long rangeKey = key ^ 0x1f77f99a1c25L;
      int rangeHigh = (int)(rangeKey >>> 48);
      int rangeMid = (int)(rangeKey << 16 >>> 32);
      int rangeLow = (int)(rangeKey << 48 >>> 48);
      long roundKey = key ^ 0x6f493844e864L;
      int roundHigh = (int)(roundKey >>> 48);
      int roundMid = (int)(roundKey << 16 >>> 32);
      int roundLow = (int)(roundKey << 48 >>> 48);
      Object handle = MemberResolver.resolveField(3181494994871911993L, key).get(this);
      Object[] textArgs = MemberResolver.args((short)textHigh, textMid, textLow);
      Method textMethod = MemberResolver.resolveMethod(3181616623975723367L, key);
      String thumbprint;
      try {
        thumbprint = (String)textMethod.invoke(this, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] roundArgs = MemberResolver.args((short)roundHigh, new DateRange((short)rangeHigh, rangeMid, rangeLow, thumbprint),
                                                 roundMid, roundLow);
      Method roundMethod = MemberResolver.resolveMethod(3322242032985545454L, key);
      Object result;
      try {
        result = roundMethod.invoke(handle, roundArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date)result;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public String getLabel(long key) {
    try {
      Object[] arguments = MemberResolver.args(key ^ 0x14a04e275104L);
      Method method = MemberResolver.resolveMethod(7150319224729120967L, key);
      try {
        return (String)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private char computeMarker(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long tokenKey = key ^ 0x4dcfb739b008L;
      long valueKey = key ^ 0x44a076d6f78cL;
      int valueHigh = (int)(valueKey >>> 48);
      int valueMid = (int)(valueKey << 16 >>> 32);
      int valueLow = (int)(valueKey << 48 >>> 48);
      long digestKey = key ^ 0x49ac1c2977f1L;
      long markKey = key ^ 0x5f166097b266L;
      Object[] tokenArgs = MemberResolver.args(tokenKey);
      Method tokenMethod = MemberResolver.resolveMethod(3714103204198702592L, key);
      Object token;
      try {
        token = tokenMethod.invoke(this, tokenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = MemberResolver.args((short)valueHigh, new Mode2Check(), valueMid, valueLow);
      Method valueMethod = MemberResolver.resolveMethod(3599170429214491910L, key);
      Object value;
      try {
        value = valueMethod.invoke(token, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] digestArgs = MemberResolver.args(String.valueOf(value), digestKey);
      Method digestMethod = MemberResolver.resolveMethod(3732658079552356211L, key);
      Object digest;
      try {
        digest = digestMethod.invoke(null, digestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] markArgs = MemberResolver.args(markKey, digest);
      Method markMethod = MemberResolver.resolveMethod(3733423604938541735L, key);
      try {
        return (Character)markMethod.invoke(null, markArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean hasMarkerE(long key) {
    try {
      long markerKey = key ^ 0x6360305f6e4eL;
      int markerHigh = (int)(markerKey >>> 48);
      int markerMid = (int)(markerKey << 16 >>> 32);
      int markerLow = (int)(markerKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object[] arguments = MemberResolver.args((short)markerHigh, markerMid, markerLow);
      Method method = MemberResolver.resolveMethod(6741747334696252010L, key);
      char marker;
      try {
        marker = (Character)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        marker = marker == 'E' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean hasMarkerF(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long markerKey = key ^ 0x2addfe0b1250L;
      int markerHigh = (int)(markerKey >>> 48);
      int markerMid = (int)(markerKey << 16 >>> 32);
      int markerLow = (int)(markerKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object[] arguments = MemberResolver.args((short)markerHigh, markerMid, markerLow);
      Method method = MemberResolver.resolveMethod(2418774701126307444L, key);
      char marker;
      try {
        marker = (Character)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        marker = marker == 'F' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean isConfirmed(long key) {
    try {
      long checkKey = key ^ 0x673b3829ce74L;
      int checkHigh = (int)(checkKey >>> 48);
      int checkMid = (int)(checkKey << 16 >>> 32);
      int checkLow = (int)(checkKey << 48 >>> 48);
      Object handle = MemberResolver.resolveField(736048978561015849L, key).get(this);
      Object[] arguments = MemberResolver.args((short)checkHigh, new ConfirmationCheck(), checkMid, checkLow);
      Method method = MemberResolver.resolveMethod(579541536263683326L, key);
      Object result;
      try {
        result = method.invoke(handle, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Boolean.TRUE.equals(result);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean hasMarkerP(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long markerKey = key ^ 0x6e7cff9bfbccL;
      int markerHigh = (int)(markerKey >>> 48);
      int markerMid = (int)(markerKey << 16 >>> 32);
      int markerLow = (int)(markerKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object[] arguments = MemberResolver.args((short)markerHigh, markerMid, markerLow);
      Method method = MemberResolver.resolveMethod(-4031440302475237400L, key);
      char marker;
      try {
        marker = (Character)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        marker = marker == 'P' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean hasMarkerL(long key) {
    try {
      long markerKey = key ^ 0x2012f126d07fL;
      int markerHigh = (int)(markerKey >>> 48);
      int markerMid = (int)(markerKey << 16 >>> 32);
      int markerLow = (int)(markerKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object[] arguments = MemberResolver.args((short)markerHigh, markerMid, markerLow);
      Method method = MemberResolver.resolveMethod(-2036123969832612773L, key);
      char marker;
      try {
        marker = (Character)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        marker = marker == 'L' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean hasMarkerO(long key) {
    try {
      long markerKey = key ^ 0x1439d61f0aacL;
      int markerHigh = (int)(markerKey >>> 48);
      int markerMid = (int)(markerKey << 16 >>> 32);
      int markerLow = (int)(markerKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      Object[] arguments = MemberResolver.args((short)markerHigh, markerMid, markerLow);
      Method method = MemberResolver.resolveMethod(4137972577635260040L, key);
      char marker;
      try {
        marker = (Character)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        marker = marker == 'O' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public int getVersion(long key) {
    return 0;
  }

  @Override
  public Date getDate(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long valueKey = key ^ 0x73834052a952L;
      int valueHigh = (int)(valueKey >>> 48);
      int valueMid = (int)(valueKey << 16 >>> 32);
      int valueLow = (int)(valueKey << 48 >>> 48);
      long dateKey = key ^ 0x49f26ac12419L;
      int[] flags = FlagsHelper.getFlags();
      Object handle = MemberResolver.resolveField(7859040959195006735L, key).get(this);
      Object[] valueArgs = MemberResolver.args((short)valueHigh, new Mode2Check(), valueMid, valueLow);
      Method valueMethod = MemberResolver.resolveMethod(8011029954213960664L, key);
      Object value;
      try {
        value = valueMethod.invoke(handle, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = MemberResolver.args(String.valueOf(value), dateKey);
      Method dateMethod = MemberResolver.resolveMethod(7859239802803789925L, key);
      Date date;
      try {
        date = (Date)dateMethod.invoke(null, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return date;
      }
      return date != null ? date : new Date();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  private static String decryptString(int indexPart, int seedPart, int key) {
    int stringIndex = (indexPart ^ key ^ 0x6395) & 65535;
    if (decodedStrings[stringIndex] == null) {
      char[] chars = encodedStrings[stringIndex].toCharArray();
      int mask1;
      switch (chars[0] & 255) {
        case 0: mask1 = 0x9; break;
        case 1: mask1 = 0x45; break;
        case 2: mask1 = 0xE1; break;
        case 3: mask1 = 0xEE; break;
        case 4: mask1 = 0xC8; break;
        case 5: mask1 = 0x47; break;
        case 6: mask1 = 0x21; break;
        case 7: mask1 = 0x2D; break;
        case 8: mask1 = 0x87; break;
        case 9: mask1 = 0x6A; break;
        case 10: mask1 = 0xC6; break;
        case 11: mask1 = 0x39; break;
        case 12: mask1 = 0xF5; break;
        case 13: mask1 = 0x69; break;
        case 14: mask1 = 0xC3; break;
        case 15: mask1 = 0x1A; break;
        case 16: mask1 = 0x8D; break;
        case 17: mask1 = 0x20; break;
        case 18: mask1 = 0x92; break;
        case 19: mask1 = 0xC1; break;
        case 20: mask1 = 0x0; break;
        case 21: mask1 = 0x7A; break;
        case 22: mask1 = 0xC2; break;
        case 23: mask1 = 0xEA; break;
        case 24: mask1 = 0xCE; break;
        case 25: mask1 = 0x93; break;
        case 26: mask1 = 0x9F; break;
        case 27: mask1 = 0x94; break;
        case 28: mask1 = 0xD1; break;
        case 29: mask1 = 0xE6; break;
        case 30: mask1 = 0x5C; break;
        case 31: mask1 = 0x29; break;
        case 32: mask1 = 0x9E; break;
        case 33: mask1 = 0x40; break;
        case 34: mask1 = 0xA8; break;
        case 35: mask1 = 0xD2; break;
        case 36: mask1 = 0x67; break;
        case 37: mask1 = 0xD9; break;
        case 38: mask1 = 0x54; break;
        case 39: mask1 = 0x14; break;
        case 40: mask1 = 0x1C; break;
        case 41: mask1 = 0xA; break;
        case 42: mask1 = 0x24; break;
        case 43: mask1 = 0xC; break;
        case 44: mask1 = 0x75; break;
        case 45: mask1 = 0x79; break;
        case 46: mask1 = 0x17; break;
        case 47: mask1 = 0x2A; break;
        case 48: mask1 = 0x7F; break;
        case 49: mask1 = 0xFF; break;
        case 50: mask1 = 0x4E; break;
        case 51: mask1 = 0xE2; break;
        case 52: mask1 = 0xE3; break;
        case 53: mask1 = 0x32; break;
        case 54: mask1 = 0xD8; break;
        case 55: mask1 = 0xFC; break;
        case 56: mask1 = 0xA5; break;
        case 57: mask1 = 0x7; break;
        case 58: mask1 = 0x70; break;
        case 59: mask1 = 0x5; break;
        case 60: mask1 = 0x88; break;
        case 61: mask1 = 0xFE; break;
        case 62: mask1 = 0x71; break;
        case 63: mask1 = 0x27; break;
        case 64: mask1 = 0x6F; break;
        case 65: mask1 = 0x7B; break;
        case 66: mask1 = 0x23; break;
        case 67: mask1 = 0xDF; break;
        case 68: mask1 = 0x65; break;
        case 69: mask1 = 0x76; break;
        case 70: mask1 = 0x18; break;
        case 71: mask1 = 0x37; break;
        case 72: mask1 = 0xBA; break;
        case 73: mask1 = 0x3F; break;
        case 74: mask1 = 0x64; break;
        case 75: mask1 = 0x5E; break;
        case 76: mask1 = 0x59; break;
        case 77: mask1 = 0xE9; break;
        case 78: mask1 = 0x5D; break;
        case 79: mask1 = 0xA9; break;
        case 80: mask1 = 0x7E; break;
        case 81: mask1 = 0xF6; break;
        case 82: mask1 = 0x50; break;
        case 83: mask1 = 0xD7; break;
        case 84: mask1 = 0x80; break;
        case 85: mask1 = 0x3C; break;
        case 86: mask1 = 0x2B; break;
        case 87: mask1 = 0x1F; break;
        case 88: mask1 = 0x97; break;
        case 89: mask1 = 0x26; break;
        case 90: mask1 = 0x9C; break;
        case 91: mask1 = 0x61; break;
        case 92: mask1 = 0xAE; break;
        case 93: mask1 = 0xDA; break;
        case 94: mask1 = 0x1; break;
        case 95: mask1 = 0xDE; break;
        case 96: mask1 = 0xD4; break;
        case 97: mask1 = 0x4; break;
        case 98: mask1 = 0x73; break;
        case 99: mask1 = 0xB4; break;
        case 100: mask1 = 0x84; break;
        case 101: mask1 = 0x3E; break;
        case 102: mask1 = 0x2E; break;
        case 103: mask1 = 0x35; break;
        case 104: mask1 = 0xF0; break;
        case 105: mask1 = 0xB5; break;
        case 106: mask1 = 0xEB; break;
        case 107: mask1 = 0xAF; break;
        case 108: mask1 = 0x5B; break;
        case 109: mask1 = 0x19; break;
        case 110: mask1 = 0x6D; break;
        case 111: mask1 = 0x10; break;
        case 112: mask1 = 0x8B; break;
        case 113: mask1 = 0xE4; break;
        case 114: mask1 = 0xCB; break;
        case 115: mask1 = 0x48; break;
        case 116: mask1 = 0x52; break;
        case 117: mask1 = 0x42; break;
        case 118: mask1 = 0x7D; break;
        case 119: mask1 = 0x36; break;
        case 120: mask1 = 0xE7; break;
        case 121: mask1 = 0xF7; break;
        case 122: mask1 = 0xC4; break;
        case 123: mask1 = 0x68; break;
        case 124: mask1 = 0xC0; break;
        case 125: mask1 = 0x16; break;
        case 126: mask1 = 0x6E; break;
        case 127: mask1 = 0xA6; break;
        case 128: mask1 = 0xCD; break;
        case 129: mask1 = 0xAC; break;
        case 130: mask1 = 0x2C; break;
        case 131: mask1 = 0xA3; break;
        case 132: mask1 = 0xA1; break;
        case 133: mask1 = 0xB0; break;
        case 134: mask1 = 0x2; break;
        case 135: mask1 = 0xB8; break;
        case 136: mask1 = 0xCC; break;
        case 137: mask1 = 0xBB; break;
        case 138: mask1 = 0x81; break;
        case 139: mask1 = 0x89; break;
        case 140: mask1 = 0xBD; break;
        case 141: mask1 = 0x4B; break;
        case 142: mask1 = 0x86; break;
        case 143: mask1 = 0x3B; break;
        case 144: mask1 = 0xA0; break;
        case 145: mask1 = 0x8E; break;
        case 146: mask1 = 0x44; break;
        case 147: mask1 = 0xF1; break;
        case 148: mask1 = 0x9B; break;
        case 149: mask1 = 0x8F; break;
        case 150: mask1 = 0xED; break;
        case 151: mask1 = 0xD5; break;
        case 152: mask1 = 0x77; break;
        case 153: mask1 = 0xFB; break;
        case 154: mask1 = 0x72; break;
        case 155: mask1 = 0x9A; break;
        case 156: mask1 = 0xD6; break;
        case 157: mask1 = 0x5F; break;
        case 158: mask1 = 0xD0; break;
        case 159: mask1 = 0xB; break;
        case 160: mask1 = 0xB7; break;
        case 161: mask1 = 0x2F; break;
        case 162: mask1 = 0xE5; break;
        case 163: mask1 = 0x1D; break;
        case 164: mask1 = 0xB2; break;
        case 165: mask1 = 0x91; break;
        case 166: mask1 = 0x4A; break;
        case 167: mask1 = 0x4F; break;
        case 168: mask1 = 0xDB; break;
        case 169: mask1 = 0x3; break;
        case 170: mask1 = 0xD3; break;
        case 171: mask1 = 0xA4; break;
        case 172: mask1 = 0xB9; break;
        case 173: mask1 = 0x74; break;
        case 174: mask1 = 0x78; break;
        case 175: mask1 = 0x31; break;
        case 176: mask1 = 0xAB; break;
        case 177: mask1 = 0x38; break;
        case 178: mask1 = 0xBC; break;
        case 179: mask1 = 0x56; break;
        case 180: mask1 = 0x22; break;
        case 181: mask1 = 0xEF; break;
        case 182: mask1 = 0xB6; break;
        case 183: mask1 = 0xEC; break;
        case 184: mask1 = 0xA2; break;
        case 185: mask1 = 0xAD; break;
        case 186: mask1 = 0xB3; break;
        case 187: mask1 = 0x96; break;
        case 188: mask1 = 0x43; break;
        case 189: mask1 = 0x34; break;
        case 190: mask1 = 0x5A; break;
        case 191: mask1 = 0x99; break;
        case 192: mask1 = 0xE0; break;
        case 193: mask1 = 0x9D; break;
        case 194: mask1 = 0x6C; break;
        case 195: mask1 = 0xC9; break;
        case 196: mask1 = 0x12; break;
        case 197: mask1 = 0xF2; break;
        case 198: mask1 = 0x4D; break;
        case 199: mask1 = 0x82; break;
        case 200: mask1 = 0x83; break;
        case 201: mask1 = 0x25; break;
        case 202: mask1 = 0xA7; break;
        case 203: mask1 = 0x1B; break;
        case 204: mask1 = 0x15; break;
        case 205: mask1 = 0x66; break;
        case 206: mask1 = 0x30; break;
        case 207: mask1 = 0xE; break;
        case 208: mask1 = 0x6B; break;
        case 209: mask1 = 0x8C; break;
        case 210: mask1 = 0x3A; break;
        case 211: mask1 = 0xC5; break;
        case 212: mask1 = 0x46; break;
        case 213: mask1 = 0x63; break;
        case 214: mask1 = 0x57; break;
        case 215: mask1 = 0xF4; break;
        case 216: mask1 = 0x11; break;
        case 217: mask1 = 0x7C; break;
        case 218: mask1 = 0xE8; break;
        case 219: mask1 = 0xF8; break;
        case 220: mask1 = 0x13; break;
        case 221: mask1 = 0x95; break;
        case 222: mask1 = 0x3D; break;
        case 223: mask1 = 0xDC; break;
        case 224: mask1 = 0xD; break;
        case 225: mask1 = 0x62; break;
        case 226: mask1 = 0xF; break;
        case 227: mask1 = 0x1E; break;
        case 228: mask1 = 0x60; break;
        case 229: mask1 = 0x4C; break;
        case 230: mask1 = 0x33; break;
        case 231: mask1 = 0xB1; break;
        case 232: mask1 = 0xCA; break;
        case 233: mask1 = 0xFD; break;
        case 234: mask1 = 0x51; break;
        case 235: mask1 = 0x85; break;
        case 236: mask1 = 0xF9; break;
        case 237: mask1 = 0x98; break;
        case 238: mask1 = 0x28; break;
        case 239: mask1 = 0xCF; break;
        case 240: mask1 = 0x58; break;
        case 241: mask1 = 0xBE; break;
        case 242: mask1 = 0x49; break;
        case 243: mask1 = 0xC7; break;
        case 244: mask1 = 0x8; break;
        case 245: mask1 = 0x6; break;
        case 246: mask1 = 0xBF; break;
        case 247: mask1 = 0x90; break;
        case 248: mask1 = 0xF3; break;
        case 249: mask1 = 0xFA; break;
        case 250: mask1 = 0x53; break;
        case 251: mask1 = 0x8A; break;
        case 252: mask1 = 0x41; break;
        case 253: mask1 = 0x55; break;
        case 254: mask1 = 0xDD; break;
        default: mask1 = 0xAA; break;
      }
      int mask = mask1;
      int L = ((seedPart ^ key) & 255) - mask;
      if (L < 0) {
        L = L + 256;
      }
      int M = ((seedPart ^ key) & 65535) >>> 8;
      int N = (M) - mask;
      if (N < 0) {
        N = N + 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int keyByte;
        switch (i % 2) {
          case 0: keyByte = L & 255; break;
          default: keyByte = N & 255; break;
        }
        chars[i] = (char)(chars[i] ^ keyByte);
        switch (i % 2) {
          case 0: L = (((L >>> 3 | L << 5) & 255) ^ (int)chars[i]) & 255; break;
          default: N = (((N >>> 3 | N << 5) & 255) ^ (int)chars[i]) & 255; break;
        }
      }
      decodedStrings[stringIndex] = new String(chars).intern();
    }
    String value = decodedStrings[stringIndex];
    return value;
  }

  // Splits the length-prefixed blobs into the encoded string table.
  static {
    String[] fromEncoded = new String[14];
    int index = 0;
    String code = "";
    int codeLength = "".length();
    char chunkLength = '\u0006';
    int pos = -1;
    int key = 93;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = code.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mix;
        switch (i % 7) {
          case 0: mix = 69; break;
          case 1: mix = 17; break;
          case 2: mix = 41; break;
          case 3: mix = 65; break;
          case 4: mix = 60; break;
          case 5: mix = 32; break;
          default: mix = 75; break;
        }
        chars[i] = (char)(chars[i] ^ (key ^ mix));
        i++;
      }
      while (i < chars.length);
      fromEncoded[index++] = new String(chars).intern();
      if ((pos += chunkLength) < codeLength) {
        chunkLength = code.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      code = "";
      codeLength = "".length();
      chunkLength = '\u0015';
      pos = -1;
      key = 48;
      lastBlock = true;
    }
    encodedStrings = fromEncoded;
    decodedStrings = new String[14];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T { throw (T)throwable; }
}
