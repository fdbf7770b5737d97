package com.intellij.account;

import com.intellij.ide.deferred.ClientSession;
import com.intellij.ide.remote.Component2;
import com.intellij.ide.remote2.CacheFolder;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.ide.remote2.Mode2Check;
import com.intellij.ide.remote2.NotificationModel;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codec.xml.ConfigEntry;
import app.reflect.MemberResolver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountDataLoader {
  private static int[] guardState;
  private static final String[] strings;
  private static final String[] stringCache;

  // Decodes the string table: the first block uses seed 108, the second one seed 23.
  static {
    String[] parts = new String[23];
    int[] guard = new int[2];
    int partCount = 0;
    String source = "";

    int sourceLength = source.length();
    char chunkLen = 6;
    int pos = -1;
    setGuardState(guard);

    outer: while (true) {
      int seed = 108;
      pos++;
      String chunk = source.substring(pos, pos + chunkLen);
      int mode = -1;

      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 62;
              break;
            case 1:
              mask = 122;
              break;
            case 2:
              mask = 50;
              break;
            case 3:
              mask = 75;
              break;
            case 4:
              mask = 102;
              break;
            case 5:
              mask = 98;
              break;
            default:
              mask = 60;
          }

          chars[index] = (char)(chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);

        String str = (new String(chars)).intern();
        switch (mode) {
          case 0:
            parts[partCount++] = str;
            pos += chunkLen;
            if (pos < sourceLength) {
              chunkLen = source.charAt(pos);
              break;
            }
            strings = parts;
            stringCache = new String[23];
            break outer;
          default:
            parts[partCount++] = str;
            pos += chunkLen;
            if (pos < sourceLength) {
              chunkLen = source.charAt(pos);
              continue outer;
            }

            source = "";
            sourceLength = source.length();
            chunkLen = 30;
            pos = -1;
        }

        seed = 23;
        pos++;
        chunk = source.substring(pos, pos + chunkLen);
        mode = 0;
      }
    }
  }

  @Nullable
  public static JBAccountInfoService.JBAData fetchJbaData(@Nullable short userInfo, int stateToken, @Nullable Component2 component, int key) {
    try {
      long t = (long)userInfo << 48 | (long)stateToken << 32 >>> 16 | (long)key << 48 >>> 48;
      long accountKey = t ^ 0x5b729afb21f2L;
      long authStateUrl = t ^ 0x15aac24e5ac8L;
      short authStateTokenHi = (short)((int)(authStateUrl >>> 48));
      int authStateTokenMid = (int)(authStateUrl << 16 >>> 32);
      int authStateTokenLo = (int)(authStateUrl << 48 >>> 48);
      long licenseModelUrl = t ^ 0x472f6922c48L;
      int[] guard = getGuardState();
      if (guard != null && component == null) {
        return null;
      }

      Object[] arguments = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(-258574566463724044L, t);
      String authState;
      try {
        authState = (String)method.invoke(component, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (authState == null) {
        return null;
      }

      arguments = MemberResolver.args(accountKey);
      method = MemberResolver.resolveMethod(-266793477806765606L, t);
      String authStatePage;
      try {
        authStatePage = (String)method.invoke(component, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(authStateTokenHi, authStateTokenMid, authStateTokenLo);
      method = MemberResolver.resolveMethod(-2487717893521197L, t);
      String authStateToken;
      try {
        authStateToken = (String)method.invoke(component, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(licenseModelUrl);
      method = MemberResolver.resolveMethod(-262140890562925246L, t);
      String licenseModel;
      try {
        licenseModel = (String)method.invoke(component, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JBAData(authState, authStatePage, authStateToken, licenseModel);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull long userInfo, @NotNull NotificationModel notificationModel) {
    try {
      Object licenses = notificationModel;
      if (userInfo >= 0L) {
        Object[] arguments = MemberResolver.emptyArgs();
        Method method = MemberResolver.resolveMethod(-6462427941432083342L, userInfo);
        try {
          licenses = method.invoke(notificationModel, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      List list = (List)licenses;
      List licenseList = ContainerUtil.map(list, item -> toLicense((LicensedAsset)item));
      return new JBAccountInfoService.LicenseListResult.LicenseList(licenseList);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense fetchJbaLicense(@NotNull LicensedAsset license, long code) {
    try {
      long productCodeKey = code ^ 0x3d1c31aba871L;
      long nameKey = code ^ 0x3e5322c3e45bL;
      long kindKey = code ^ 0x3565a0d8f01dL;
      short code_group_max_key_a = (short)((int)(kindKey >>> 48));
      int code_group_max_key_b = (int)(kindKey << 16 >>> 32);
      int code_group_max_key_c = (int)(kindKey << 48 >>> 48);
      long licenseeTypeKey = code ^ 0x2d13940e5828L;
      long licensePackKey = code ^ 0x4580ed2fb35L;
      long portalUrlKey = code ^ 0x4c539120142eL;
      long expirationKey = code ^ 0x1fc43da05b3cL;
      int[] guard = getGuardState();

      Object[] arguments = MemberResolver.args(productCodeKey);
      Method method = MemberResolver.resolveMethod(8505389431847393022L, code);
      String productCode;
      try {
        productCode = (String)method.invoke(license, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(nameKey);
      method = MemberResolver.resolveMethod(8472344283055146799L, code);
      String licenseName;
      try {
        licenseName = (String)method.invoke(license, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(code_group_max_key_a, code_group_max_key_b, code_group_max_key_c, license);
      method = MemberResolver.resolveMethod(8645237506543052400L, code);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(licenseeTypeKey, license);
      method = MemberResolver.resolveMethod(8645461344074193069L, code);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(license, licensePackKey);
      method = MemberResolver.resolveMethod(8645374258991110844L, code);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(portalUrlKey);
      method = MemberResolver.resolveMethod(8485887705945303290L, code);
      String licenseePortalUrl;
      try {
        licenseePortalUrl = (String)method.invoke(license, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(expirationKey);
      method = MemberResolver.resolveMethod(8525680227289420738L, code);
      Date expirationDate;
      try {
        expirationDate = (Date)method.invoke(license, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Instant licenseExpiration = guard != null && expirationDate == null ? null : expirationDate.toInstant();

      JBAccountInfoService.JbaLicense result = new JBAccountInfoService.JbaLicense(productCode, licenseName, licenseKind,
          licenseeType, licensePack, licenseePortalUrl, licenseExpiration);
      if (code >= 0L && guard == null) {
        ClientSession.trace("");
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack getLicensePack(@NotNull LicensedAsset license, long code) {
    try {
      long allProductsKey = code ^ 0xa2e7cd84b4eL;
      long dotUltimateKey = code ^ 0x20d1f653b43dL;
      int dotUltimateKeyHi = (int)(dotUltimateKey >>> 48);
      int dotUltimateKeyMid = (int)(dotUltimateKey << 16 >>> 32);
      int dotUltimateKeyLo = (int)(dotUltimateKey << 48 >>> 48);
      long studentKey = code ^ 0x5c07d3849b04L;
      int studentKeyHi = (int)(studentKey >>> 48);
      int studentKeyMid = (int)(studentKey << 16 >>> 32);
      int studentKeyLo = (int)(studentKey << 48 >>> 48);
      int[] guard = getGuardState();
      Object[] arguments;
      Method method;

      JBAccountInfoService.LicensePack pack;
      decided: {
        boolean flag;
        int[] current;
        afterAllProducts: {
          refreshGuard: {
            dotUltimateQuery: {
              arguments = MemberResolver.args(allProductsKey);
              method = MemberResolver.resolveMethod(-8300679337116255468L, code);
              try {
                flag = (Boolean)method.invoke(license, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              current = guard;
              if (code < 0L) {
                break afterAllProducts;
              }
              if (current == null) {
                break refreshGuard;
              }
              if (!flag) {
                break dotUltimateQuery;
              }
              pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
              if (code < 0L || guard != null) {
                break decided;
              }
            }
            arguments = MemberResolver.args((short)dotUltimateKeyHi, dotUltimateKeyMid, dotUltimateKeyLo);
            method = MemberResolver.resolveMethod(-8300420360614661245L, code);
            try {
              flag = (Boolean)method.invoke(license, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = guard;
        }
        afterStudentQuery: {
          studentQuery: {
            if (current == null) {
              break afterStudentQuery;
            }
            if (!flag) {
              break studentQuery;
            }
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            if (code < 0L || guard != null) {
              break decided;
            }
          }
          arguments = MemberResolver.args((short)studentKeyHi, studentKeyMid, studentKeyLo);
          method = MemberResolver.resolveMethod(-8300529130524319808L, code);
          try {
            flag = (Boolean)method.invoke(license, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flag) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (code <= 0L || guard != null) {
            break decided;
          }
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }

      return pack;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType getLicenseeType(@NotNull long code, @NotNull LicensedAsset license) {
    try {
      long companyKey = code ^ 0x3e5a6338b484L;
      long individualKey = code ^ 0x774218a7e730L;
      int individualKeyHi = (int)(individualKey >>> 48);
      int individualKeyMid = (int)(individualKey << 16 >>> 32);
      int individualKeyLo = (int)(individualKey << 48 >>> 48);
      long personalKey = code ^ 0x33e319370eacL;
      int personalKeyHi = (int)(personalKey >>> 48);
      int personalKeyMid = (int)(personalKey << 16 >>> 32);
      int personalKeyLo = (int)(personalKey << 48 >>> 48);
      long studentKey = code ^ 0x7a5ed76372b2L;
      long classroomKey = code ^ 0x392c161acc83L;
      int[] guard = getGuardState();
      Object[] arguments;
      Method method;

      JBAccountInfoService.LicenseeType type;
      decided: {
        boolean flag;
        int[] current;
        afterCompany: {
          refreshGuard: {
            individualQuery: {
              arguments = MemberResolver.args(companyKey);
              method = MemberResolver.resolveMethod(3448746075787361735L, code);
              try {
                flag = (Boolean)method.invoke(license, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              current = guard;
              if (code <= 0L) {
                break afterCompany;
              }
              if (current == null) {
                break refreshGuard;
              }
              if (!flag) {
                break individualQuery;
              }
              type = JBAccountInfoService.LicenseeType.COMPANY;
              if (code < 0L || guard != null) {
                break decided;
              }
            }
            arguments = MemberResolver.args((short)individualKeyHi, individualKeyMid, individualKeyLo);
            method = MemberResolver.resolveMethod(3448649417710645087L, code);
            try {
              flag = (Boolean)method.invoke(license, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = guard;
        }
        toStudentMatch: {
          refreshGuardAgain: {
            studentQuery: {
              individual: {
                afterPersonalQuery: {
                  personalQuery: {
                    if (code <= 0L) {
                      break afterPersonalQuery;
                    }
                    if (current == null) {
                      break personalQuery;
                    }
                    if (flag) {
                      break individual;
                    }
                    arguments = MemberResolver.args((short)personalKeyHi, personalKeyMid, personalKeyLo);
                    method = MemberResolver.resolveMethod(3448851060681255810L, code);
                    try {
                      flag = (Boolean)method.invoke(license, arguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  current = guard;
                }
                if (code >= 0L) {
                  if (current != null) {
                    if (flag) {
                      break individual;
                    }
                    break studentQuery;
                  }
                  break refreshGuardAgain;
                }
                break toStudentMatch;
              }
              type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
              if (code < 0L || guard != null) {
                break decided;
              }
            }
            arguments = MemberResolver.args(studentKey);
            method = MemberResolver.resolveMethod(3448808871904266131L, code);
            try {
              flag = (Boolean)method.invoke(license, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = guard;
        }
        afterClassroomQuery: {
          classroomQuery: {
            if (current == null) {
              break afterClassroomQuery;
            }
            if (!flag) {
              break classroomQuery;
            }
            type = JBAccountInfoService.LicenseeType.STUDENT;
            if (code < 0L || guard != null) {
              break decided;
            }
          }
          arguments = MemberResolver.args(classroomKey);
          method = MemberResolver.resolveMethod(3449040832106574245L, code);
          try {
            flag = (Boolean)method.invoke(license, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flag) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (code <= 0L || guard != null) {
            break decided;
          }
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }

      return type;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind getLicenseKind(@NotNull short code, int t, int code_group_max_key_a, @NotNull LicensedAsset license) {
    try {
      long combined = (long)code << 48 | (long)t << 32 >>> 16 | (long)code_group_max_key_a << 48 >>> 48;
      long rawXmlKey = combined ^ 0x4c8764d304c1L;
      long renderKey = combined ^ 0x45e8a53c4345L;
      int code_group_min_key = (int)(renderKey >>> 48);
      int code_group_max_key_b = (int)(renderKey << 16 >>> 32);
      int code_group_max_key = (int)(renderKey << 48 >>> 48);
      int[] guard = getGuardState();

      String xml;
      if (guard != null && !(license instanceof CacheFolder)) {
        xml = "";
      } else {
        CacheFolder folder = (CacheFolder)license;
        Object[] arguments = MemberResolver.args(rawXmlKey);
        Method method = MemberResolver.resolveMethod(-8846468974615632425L, combined);
        Object rawXml;
        try {
          rawXml = method.invoke(folder, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        arguments = MemberResolver.args((short)code_group_min_key, new Mode2Check(), code_group_max_key_b, code_group_max_key);
        method = MemberResolver.resolveMethod(-8846244876627398193L, combined);
        Object rendered;
        try {
          rendered = method.invoke(rawXml, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        xml = String.valueOf(rendered);
      }

      boolean startsWith = xml.startsWith(decodeString(-1333506180 - -(char) -17883, 1333506180 - (char) -6664,
          (int)combined));
      if (code >= 0 && guard != null) {
        if (startsWith) {
          return JBAccountInfoService.LicenseKind.TRIAL;
        }
        startsWith = xml.startsWith(decodeString(-1333506180 - -(char) -17884, -1333375110 + -(char) -6701,
            (int)combined));
      }

      if (startsWith) {
        return JBAccountInfoService.LicenseKind.FREE;
      }
      return JBAccountInfoService.LicenseKind.STANDARD;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long code) throws IOException {
    try {
      long discoveryEndpointKey = code ^ 0x45f5da60dd35L;
      long licensePortalKey = code ^ 0x25aad289153cL;
      long licenseModelKey = code ^ 0x58bf3467eaL;
      long readerKey = code ^ 0x60a0905bbc5fL;
      long entriesKey = code ^ 0x5f14081ce51eL;

      Object[] arguments = MemberResolver.args(discoveryEndpointKey);
      Method method = MemberResolver.resolveMethod(-4028247649739703829L, code);
      String discoveryEndpointUrl;
      try {
        discoveryEndpointUrl = (String)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(licensePortalKey);
      method = MemberResolver.resolveMethod(-3903011681909551121L, code);
      String licensePortalUrl;
      try {
        licensePortalUrl = (String)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(licenseModelKey);
      method = MemberResolver.resolveMethod(-4025008240841175094L, code);
      String licenseModelUrl;
      try {
        licenseModelUrl = (String)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(readerKey);
      method = MemberResolver.resolveMethod(-3950039643847216674L, code);
      Object reader;
      try {
        reader = method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(entriesKey);
      method = MemberResolver.resolveMethod(-3988426953180089433L, code);
      List configurationEntries;
      try {
        configurationEntries = (List)method.invoke(reader, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List oauthProviders = ContainerUtil.map(configurationEntries, entry -> toOAuthProvider((ConfigEntry)entry));
      return new JBAccountInfoService.JbaServiceConfiguration(discoveryEndpointUrl, licensePortalUrl, licenseModelUrl,
          oauthProviders);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull ConfigEntry entry) {
    try {
      long key = 33442946761715L;
      long idKey = key ^ 0x32d8f8f5527L;
      int idKeyHi = (int)(idKey >>> 48);
      int idKeyMid = (int)(idKey << 16 >>> 32);
      int idKeyLo = (int)(idKey << 48 >>> 48);
      long nameKey = key ^ 0x6c8aaf055dd1L;
      long authUrlKey = key ^ 0x7693a81f60beL;
      int authUrlKeyHi = (int)(authUrlKey >>> 48);
      int authUrlKeyMid = (int)(authUrlKey << 16 >>> 32);
      int authUrlKeyLo = (int)(authUrlKey << 48 >>> 48);
      long tokenUrlKey = key ^ 0x1925b3d8ea41L;
      int tokenUrlKeyHi = (int)(tokenUrlKey >>> 48);
      int tokenUrlKeyMid = (int)(tokenUrlKey << 16 >>> 32);
      int tokenUrlKeyLo = (int)(tokenUrlKey << 48 >>> 48);

      Object[] arguments = MemberResolver.args((short)idKeyHi, idKeyMid, idKeyLo);
      Method method = MemberResolver.resolveMethod(4683407533853735735L, key);
      String providerId;
      try {
        providerId = (String)method.invoke(entry, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args(nameKey);
      method = MemberResolver.resolveMethod(4641606736071387597L, key);
      String providerName;
      try {
        providerName = (String)method.invoke(entry, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args((short)authUrlKeyHi, authUrlKeyMid, authUrlKeyLo);
      method = MemberResolver.resolveMethod(4641791884684851217L, key);
      String authUrl;
      try {
        authUrl = (String)method.invoke(entry, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = MemberResolver.args((short)tokenUrlKeyHi, tokenUrlKeyMid, tokenUrlKeyLo);
      method = MemberResolver.resolveMethod(4641703260614607299L, key);
      String tokenUrl;
      try {
        tokenUrl = (String)method.invoke(entry, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, authUrl, tokenUrl);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  private static String readStringOrNull(long key) {
    try {
      long valueKey = key ^ 0x69c6a1d449b8L;
      try {
        Object[] arguments = MemberResolver.args(valueKey);
        Method method = MemberResolver.resolveMethod(-5782598909603673666L, key);
        try {
          return (String)method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void publishAuthState(@Nullable JBAccountInfoService.JBAData jbaData, long authState) {
    try {
      int[] guard = getGuardState();
      Application app = ApplicationManager.getApplication();
      Object listener = app;
      if (guard != null) {
        if (listener == null) {
          return;
        }
        Object[] arguments = MemberResolver.emptyArgs();
        Method method = MemberResolver.resolveMethod(8721372482785484443L, authState);
        MessageBus bus;
        try {
          bus = (MessageBus)method.invoke(app, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        listener = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener)listener).authStateChanged(jbaData);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public static ClientSession currentSession(long params) {
    try {
      long activeKey = params ^ 0xa4fd29b97cfL;
      long sessionKey = params ^ 0x25ef93349733L;

      Object[] arguments = MemberResolver.args(activeKey);
      Method method = MemberResolver.resolveMethod(1333334984890232896L, params);
      boolean isActive;
      try {
        isActive = (Boolean)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!isActive) {
        throw new IllegalStateException(decodeString(924174570 - 10798, 924174570 + 10292, (int)params));
      }

      arguments = MemberResolver.args(sessionKey);
      method = MemberResolver.resolveMethod(1309218941442910808L, params);
      ClientSession session;
      try {
        session = (ClientSession)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return session;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void validateIdentifier(@NotNull long params, @NotNull String prefix) {
    try {
      int[] guard = getGuardState();
      char[] chars = prefix.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        char ch = chars[index];
        int[] current;
        checked: {
          nextChar: {
            current = guard;
            if (params < 0L) {
              break checked;
            }
            if (current == null) {
              break nextChar;
            }
            // Only letters, digits and underscores are allowed.
            if (ch == '_' || Character.isLetterOrDigit(ch)) {
              index++;
              break nextChar;
            }
            throw new IllegalArgumentException(decodeString(-159250050 - -8500, -159250050 - -9508, (int)params)
                + prefix);
          }
          current = guard;
        }
        if (current == null) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static JBAccountInfoService.JbaLicense toLicense(LicensedAsset license) {
    try {
      long key = 48547545870873L;
      Object[] arguments = MemberResolver.args(license, key ^ 0x5a09b49b8645L);
      Method method = MemberResolver.resolveMethod(-1031116510874108878L, key);
      try {
        return (JBAccountInfoService.JbaLicense)method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setGuardState(int[] state) {
    guardState = state;
  }

  public static int[] getGuardState() {
    return guardState;
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0xffff8de0) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 15; break;
        case 1: shift = 4; break;
        case 2: shift = 189; break;
        case 3: shift = 80; break;
        case 4: shift = 250; break;
        case 5: shift = 25; break;
        case 6: shift = 158; break;
        case 7: shift = 96; break;
        case 8: shift = 234; break;
        case 9: shift = 114; break;
        case 10: shift = 147; break;
        case 11: shift = 129; break;
        case 12: shift = 13; break;
        case 13: shift = 216; break;
        case 14: shift = 111; break;
        case 15: shift = 170; break;
        case 16: shift = 49; break;
        case 17: shift = 166; break;
        case 18: shift = 60; break;
        case 19: shift = 95; break;
        case 20: shift = 31; break;
        case 21: shift = 16; break;
        case 22: shift = 62; break;
        case 23: shift = 149; break;
        case 24: shift = 208; break;
        case 25: shift = 195; break;
        case 26: shift = 177; break;
        case 27: shift = 55; break;
        case 28: shift = 82; break;
        case 29: shift = 73; break;
        case 30: shift = 140; break;
        case 31: shift = 141; break;
        case 32: shift = 100; break;
        case 33: shift = 67; break;
        case 34: shift = 0; break;
        case 35: shift = 181; break;
        case 36: shift = 85; break;
        case 37: shift = 211; break;
        case 38: shift = 52; break;
        case 39: shift = 240; break;
        case 40: shift = 43; break;
        case 41: shift = 193; break;
        case 42: shift = 44; break;
        case 43: shift = 72; break;
        case 44: shift = 24; break;
        case 45: shift = 120; break;
        case 46: shift = 249; break;
        case 47: shift = 134; break;
        case 48: shift = 94; break;
        case 49: shift = 47; break;
        case 50: shift = 10; break;
        case 51: shift = 6; break;
        case 52: shift = 191; break;
        case 53: shift = 185; break;
        case 54: shift = 142; break;
        case 55: shift = 192; break;
        case 56: shift = 27; break;
        case 57: shift = 143; break;
        case 58: shift = 230; break;
        case 59: shift = 87; break;
        case 60: shift = 231; break;
        case 61: shift = 79; break;
        case 62: shift = 146; break;
        case 63: shift = 165; break;
        case 64: shift = 184; break;
        case 65: shift = 30; break;
        case 66: shift = 126; break;
        case 67: shift = 252; break;
        case 68: shift = 139; break;
        case 69: shift = 194; break;
        case 70: shift = 116; break;
        case 71: shift = 51; break;
        case 72: shift = 151; break;
        case 73: shift = 50; break;
        case 74: shift = 86; break;
        case 75: shift = 157; break;
        case 76: shift = 225; break;
        case 77: shift = 168; break;
        case 78: shift = 153; break;
        case 79: shift = 218; break;
        case 80: shift = 8; break;
        case 81: shift = 39; break;
        case 82: shift = 70; break;
        case 83: shift = 148; break;
        case 84: shift = 5; break;
        case 85: shift = 197; break;
        case 86: shift = 74; break;
        case 87: shift = 28; break;
        case 88: shift = 201; break;
        case 89: shift = 128; break;
        case 90: shift = 199; break;
        case 91: shift = 171; break;
        case 92: shift = 35; break;
        case 93: shift = 179; break;
        case 94: shift = 220; break;
        case 95: shift = 64; break;
        case 96: shift = 104; break;
        case 97: shift = 19; break;
        case 98: shift = 163; break;
        case 99: shift = 106; break;
        case 100: shift = 48; break;
        case 101: shift = 212; break;
        case 102: shift = 217; break;
        case 103: shift = 69; break;
        case 104: shift = 204; break;
        case 105: shift = 18; break;
        case 106: shift = 133; break;
        case 107: shift = 156; break;
        case 108: shift = 93; break;
        case 109: shift = 81; break;
        case 110: shift = 36; break;
        case 111: shift = 131; break;
        case 112: shift = 227; break;
        case 113: shift = 152; break;
        case 114: shift = 251; break;
        case 115: shift = 172; break;
        case 116: shift = 61; break;
        case 117: shift = 132; break;
        case 118: shift = 245; break;
        case 119: shift = 207; break;
        case 120: shift = 239; break;
        case 121: shift = 173; break;
        case 122: shift = 196; break;
        case 123: shift = 253; break;
        case 124: shift = 65; break;
        case 125: shift = 232; break;
        case 126: shift = 26; break;
        case 127: shift = 215; break;
        case 128: shift = 202; break;
        case 129: shift = 135; break;
        case 130: shift = 109; break;
        case 131: shift = 160; break;
        case 132: shift = 137; break;
        case 133: shift = 75; break;
        case 134: shift = 91; break;
        case 135: shift = 222; break;
        case 136: shift = 244; break;
        case 137: shift = 21; break;
        case 138: shift = 138; break;
        case 139: shift = 112; break;
        case 140: shift = 88; break;
        case 141: shift = 107; break;
        case 142: shift = 119; break;
        case 143: shift = 205; break;
        case 144: shift = 221; break;
        case 145: shift = 209; break;
        case 146: shift = 57; break;
        case 147: shift = 89; break;
        case 148: shift = 155; break;
        case 149: shift = 11; break;
        case 150: shift = 117; break;
        case 151: shift = 247; break;
        case 152: shift = 254; break;
        case 153: shift = 229; break;
        case 154: shift = 118; break;
        case 155: shift = 162; break;
        case 156: shift = 182; break;
        case 157: shift = 224; break;
        case 158: shift = 45; break;
        case 159: shift = 29; break;
        case 160: shift = 59; break;
        case 161: shift = 90; break;
        case 162: shift = 130; break;
        case 163: shift = 180; break;
        case 164: shift = 97; break;
        case 165: shift = 219; break;
        case 166: shift = 22; break;
        case 167: shift = 238; break;
        case 168: shift = 71; break;
        case 169: shift = 125; break;
        case 170: shift = 83; break;
        case 171: shift = 206; break;
        case 172: shift = 150; break;
        case 173: shift = 183; break;
        case 174: shift = 200; break;
        case 175: shift = 98; break;
        case 176: shift = 242; break;
        case 177: shift = 228; break;
        case 178: shift = 187; break;
        case 179: shift = 17; break;
        case 180: shift = 46; break;
        case 181: shift = 38; break;
        case 182: shift = 243; break;
        case 183: shift = 145; break;
        case 184: shift = 76; break;
        case 185: shift = 108; break;
        case 186: shift = 14; break;
        case 187: shift = 63; break;
        case 188: shift = 113; break;
        case 189: shift = 3; break;
        case 190: shift = 110; break;
        case 191: shift = 40; break;
        case 192: shift = 34; break;
        case 193: shift = 68; break;
        case 194: shift = 42; break;
        case 195: shift = 78; break;
        case 196: shift = 223; break;
        case 197: shift = 169; break;
        case 198: shift = 37; break;
        case 199: shift = 236; break;
        case 200: shift = 20; break;
        case 201: shift = 235; break;
        case 202: shift = 176; break;
        case 203: shift = 124; break;
        case 204: shift = 7; break;
        case 205: shift = 58; break;
        case 206: shift = 213; break;
        case 207: shift = 241; break;
        case 208: shift = 161; break;
        case 209: shift = 41; break;
        case 210: shift = 203; break;
        case 211: shift = 77; break;
        case 212: shift = 99; break;
        case 213: shift = 23; break;
        case 214: shift = 214; break;
        case 215: shift = 186; break;
        case 216: shift = 103; break;
        case 217: shift = 246; break;
        case 218: shift = 237; break;
        case 219: shift = 233; break;
        case 220: shift = 248; break;
        case 221: shift = 164; break;
        case 222: shift = 53; break;
        case 223: shift = 54; break;
        case 224: shift = 56; break;
        case 225: shift = 144; break;
        case 226: shift = 159; break;
        case 227: shift = 210; break;
        case 228: shift = 102; break;
        case 229: shift = 190; break;
        case 230: shift = 174; break;
        case 231: shift = 255; break;
        case 232: shift = 2; break;
        case 233: shift = 167; break;
        case 234: shift = 123; break;
        case 235: shift = 122; break;
        case 236: shift = 175; break;
        case 237: shift = 188; break;
        case 238: shift = 178; break;
        case 239: shift = 92; break;
        case 240: shift = 66; break;
        case 241: shift = 127; break;
        case 242: shift = 32; break;
        case 243: shift = 198; break;
        case 244: shift = 1; break;
        case 245: shift = 12; break;
        case 246: shift = 154; break;
        case 247: shift = 115; break;
        case 248: shift = 101; break;
        case 249: shift = 33; break;
        case 250: shift = 9; break;
        case 251: shift = 226; break;
        case 252: shift = 84; break;
        case 253: shift = 136; break;
        case 254: shift = 121; break;
        default: shift = 105; break;
      }

      int mixed = key ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
