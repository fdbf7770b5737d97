package com.intellij.ide.remote2;

import com.intellij.cache.model.CacheItem;
import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.ConnectionDiagnostics;
import com.intellij.ide.deferred.ListenerHandler;
import com.intellij.ide.deferred.RemoteSource;
import com.intellij.ide.deferred.TicketValidationException;
import com.intellij.ide.environment.EnvironmentInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codec.xml.AgreementFetchException;
import com.jetbrains.codec.xml.ConnectionException;
import com.jetbrains.codec.xml.SecureChannel;
import com.jetbrains.codec.xml.SecurityProvider;
import app.reflect.MemberResolver;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class TicketClient extends AbstractTicketClient implements ListenerHandler {
  private final int leaseSeconds;

  private final FileCacheStore session;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] strings = new String[24];
    int count = unpackStrings("", (char)24, 114, strings, 0);
    unpackStrings("", (char)22, 115, strings, count);
    encryptedStrings = strings;
    decryptedStrings = new String[24];
  }

  public TicketClient(@NotNull BuildInfoSource buildInfoSource,
                      ComponentRegistry dependencyRegistry, short keyPart1, int keyPart2,
                      int keyPart3) {
    super(composeKey(keyPart1, keyPart2, keyPart3) ^ 0x4676ba2eca6fL, buildInfoSource,
          buildInfoSource.getBuildInfo(keyHigh(composeKey(keyPart1, keyPart2, keyPart3) ^ 0x59f709940ea1L),
                                       keyMiddle(composeKey(keyPart1, keyPart2, keyPart3) ^ 0x59f709940ea1L),
                                       keyLow(composeKey(keyPart1, keyPart2, keyPart3) ^ 0x59f709940ea1L)),
          dependencyRegistry);
    long key = composeKey(keyPart1, keyPart2, keyPart3);
    try {
      Object config = call(buildInfoSource, MemberResolver.args(key ^ 0x1275f84c40L), 2451642312740174453L, key);
      leaseSeconds = (Integer)call(null, MemberResolver.args(config, key ^ 0x453e0d5cc490L), 2480112784864457855L, key);
      session = (FileCacheStore)call(buildInfoSource, MemberResolver.args(key ^ 0x53dd95939833L), 2408329284589434274L, key);
      long registrationKey = key ^ 0x787b8d406c21L;
      call(null, MemberResolver.args((String)EnvironmentInfo.getInstance().getValue(), keyHigh(registrationKey),
                                       keyMiddle(registrationKey), keyLow(registrationKey)),
           2877815785744087880L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected String getConfigValue(long key) {
    try {
      return (String)call(null, MemberResolver.args(key ^ 0x60f3ed231d69L), -2322240478484018703L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String resolveHostName(long key) {
    try {
      long formatKey = key ^ 0x63a921bfe702L;
      Object source = call(this, MemberResolver.emptyArgs(), 2018534330592650526L, key);
      String resolvedAddr = (String)call(null, MemberResolver.args(source, keyHigh(formatKey), keyMiddle(formatKey),
                                                                     keyLow(formatKey)), 1863985637380021942L, key);
      if (resolvedAddr != null) {
        return resolvedAddr;
      }

      resolvedAddr = (String)call(null, MemberResolver.args(key ^ 0x20071b733e0bL), 2250208998186281731L, key);
      if (resolvedAddr != null) {
        return resolvedAddr;
      }

      Object fallback = call(fieldValue(this, 1860619678935084770L, key), MemberResolver.args(key ^ 0xebb417cb731L),
                             1860689525108947198L, key);
      return (String)call(null, MemberResolver.args(fallback, keyHigh(formatKey), keyMiddle(formatKey), keyLow(formatKey)),
                          1863985637380021942L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void restoreTicket(long key) {
    try {
      Object storage = call(null, MemberResolver.args(key ^ 0x71136283093dL), 2885690519839038517L, key);
      long loadKey = key ^ 0x7a5b47c8aefbL;
      BuildInfoData ticket = (BuildInfoData)call(null, MemberResolver.args(keyHigh(loadKey), keyMiddle(loadKey), storage,
                                                                             keyLow(loadKey)), 3022846633910182564L, key);
      if (ticket == null) {
        ticket = (BuildInfoData)call(fieldValue(this, 3378947292713638356L, key), MemberResolver.args(key ^ 0x5faf388c8007L),
                                     3378876574795861960L, key);
      }
      if (ticket == null) {
        return;
      }

      boolean enabled = (Boolean)call(null, MemberResolver.args(key ^ 0xe04b3ff0031L), 3124198132760457003L, key);
      if (enabled) {
        try {
          BuildInfoData restored = ticket;
          long checkKey = key ^ 0x6d51ab705b7eL;
          boolean valid = (Boolean)call(fieldValue(this, 3110831248057271627L, key),
                                        MemberResolver.args(keyHigh(checkKey), keyMiddle(checkKey), keyLow(checkKey)),
                                        3119237789204312354L, key);
          if (!valid) {
            Object data = call(ticket, MemberResolver.args(key ^ 0xbf5c74e474cL), 3113082642251468073L, key);
            restored = (BuildInfoData)call(this, MemberResolver.args(data, key ^ 0x40f184d16c74L, null),
                                           3113858424265979673L, key);
          }
          call(this, MemberResolver.args(key ^ 0x77612768bb5cL, restored), 3126890840219965704L, key);
        } catch (TicketValidationException e) {
          call(this, MemberResolver.args(key ^ 0x77612768bb5cL, ticket), 3126890840219965704L, key);
        }
        return;
      }

      call(this, MemberResolver.args(key ^ 0x77612768bb5cL, ticket), 3126890840219965704L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void releaseCurrentTicket(int keyPart1, int keyPart2) {
    try {
      long key = (long)keyPart1 << 32 | (long)keyPart2 << 32 >>> 32;
      BuildInfoData ticket = (BuildInfoData)call(this, MemberResolver.emptyArgs(), -1630819485042929597L, key);
      String ticketId = null;
      String redirectHost = null;
      if (ticket != null) {
        ticketId = (String)call(ticket, MemberResolver.args(key ^ 0x36f74e628527L), -1632316091064021182L, key);
        redirectHost = (String)call(ticket, MemberResolver.args(key ^ 0x9a0033bd372L), -1632349458239189781L, key);
      }

      call(this, MemberResolver.args(ticketId, redirectHost, key ^ 0x32daa453d12aL), -1401517007905288633L, key);
      call(this, MemberResolver.args(key ^ 0x76c9d99a1fcfL), -1637432630342359859L, key);
      call(this, MemberResolver.args(key ^ 0x4a63ae447937L, null), -1652874232799487133L, key);
      if (ticketId == null) {
        return;
      }

      call(fieldValue(this, -1400808963005867073L, key), MemberResolver.args(key ^ 0x5dd6651018c4L),
           -1579430190897963576L, key);
      long notifierKey = key ^ 0x6514cf9a74e8L;
      Object notifier = call(fieldValue(this, -1639071072239270112L, key),
                             MemberResolver.args(keyHigh(notifierKey), keyMiddle(notifierKey), keyLow(notifierKey)),
                             -1655525989266859846L, key);
      long messageKey = key ^ 0x72c056749cb2L;
      call(notifier, MemberResolver.args(keyHigh(messageKey), keyMiddle(messageKey), keyLow(messageKey), ticketId),
           -1401571686966565711L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void handleMessage(long key, CacheItem responseBody) throws CacheStorageException {
    try {
      call(fieldValue(this, 327655025678939068L, key), MemberResolver.args(responseBody, key ^ 0x5d410e694287L),
           173458448393169314L, key);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  @Override
  protected TicketHolder prolongTicket(BuildInfoData buildInfo, short keyPart1, int keyPart2, int keyPart3) {
    try {
      long key = composeKey(keyPart1, keyPart2, keyPart3);
      String ticketId = (String)call(buildInfo, MemberResolver.args(key ^ 0x428580e666feL), 757076819005238427L, key);
      try {
        call(null, MemberResolver.args(ticketId, key ^ 0x6d97273f7a6fL), 764504106251249393L, key);

        boolean prolongable = (Boolean)call(buildInfo, MemberResolver.args(key ^ 0x74068f902b05L), 785334340289280090L, key);
        if (!prolongable) {
          return (TicketHolder)fieldValue(null, 702147810860682020L, key);
        }

        ResponsePredicate checker = (ResponsePredicate)call(null, MemberResolver.emptyArgs(), 1103651065656699301L, key);
        ProlongCallback listener = new ProlongCallback(this, key ^ 0x6d4d44d2cfe0L, ticketId, buildInfo);
        long serverKey = key ^ 0x1166011e9731L;
        Object server = call(fieldValue(this, 763832899174376697L, key),
                             MemberResolver.args(keyHigh(serverKey), keyMiddle(serverKey), keyLow(serverKey)),
                             783370770043026275L, key);
        long requestKey = key ^ 0x3541484247a5L;
        ProlongTicketResponse prolongTicketResponse =
          (ProlongTicketResponse)call(server, MemberResolver.args(keyHigh(requestKey), ticketId, listener,
                                                                    keyMiddle(requestKey), checker, keyLow(requestKey)),
                                      1103695337418548200L, key);

        if (prolongTicketResponse.getResponseCode() != (ResponseCode)fieldValue(null, 731880299658549349L, key)) {
          boolean retry = MemberResolver.resolveField(1103750580222637838L, key).getBoolean(listener);
          if (retry && (Boolean)call(checker, MemberResolver.args(prolongTicketResponse, null), 728855153909589036L, key)) {
            return (TicketHolder)fieldValue(null, 702250600898894876L, key);
          }
          if (prolongTicketResponse.getResponseCode() == (ResponseCode)fieldValue(null, 698904200584304267L, key)) {
            return (TicketHolder)fieldValue(null, 702250600898894876L, key);
          }
          return (TicketHolder)fieldValue(null, 702147810860682020L, key);
        }

        String message = (String)call(prolongTicketResponse, MemberResolver.emptyArgs(), 778645214067030532L, key);
        long titleKey = key ^ 0x782b7d70d06eL;
        String title = (String)call(null, MemberResolver.args(keyHigh(titleKey), keyMiddle(titleKey), prolongTicketResponse,
                                                                keyLow(titleKey)), 778741962385653128L, key);
        String text = message == null ? "" : message;
        SecurityProvider[] providers = {(SecurityProvider)fieldValue(null, 689969428453841805L, key)};
        call(null, MemberResolver.args(key ^ 0x5b06e461bd3L, title, text, providers), 778572863790752130L, key);

        Object ticketData = call(prolongTicketResponse, MemberResolver.emptyArgs(), 1103805594909079903L, key);
        call(buildInfo, MemberResolver.args(key ^ 0x43d1c3bc33f4L, ticketData), 1103877454258014621L, key);

        Object listeners = call(fieldValue(this, 763737267973004889L, key), MemberResolver.emptyArgs(), 765419526187155156L, key);
        call(listeners, MemberResolver.args(buildInfo), 765501454203837741L, key);
        return (TicketHolder)fieldValue(null, 702292313138361142L, key);
      } catch (AgreementFetchException | ProlongationException e) {
        return (TicketHolder)fieldValue(null, 702368697066000330L, key);
      } catch (Throwable e) {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(2104853130 + 24550, 2104853130 + 13472, (int)key))
          .append((String)call(buildInfo, MemberResolver.args(key ^ 0x7dd2cdbf30abL), 757113408475557682L, key))
          .append(decodeString(2104853130 + 24551, 2104853130 + 3093, (int)key)).append(ticketId)
          .append(decodeString(2104853130 + 24552, 2104853130 + 27629, (int)key));
        builder.append(e.getClass().getName());
        String message = e.getMessage();
        if (message != null) {
          builder.append(decodeString(2104853130 + 24553, -2104853130 - 7683, (int)key)).append(message);
        }
        ((Logger)fieldValue(null, 757556298310591419L, key)).info(builder.toString());
        return (TicketHolder)fieldValue(null, 702250600898894876L, key);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected boolean releaseTicket(String ticketId, String redirectHost, long key) {
    try {
      if (ticketId == null || redirectHost == null || redirectHost.isEmpty()) {
        return false;
      }

      try {
        long serverKey = key ^ 0x57ce6bc9a5c2L;
        Object server = call(fieldValue(this, 4065320350636611082L, key),
                             MemberResolver.args(keyHigh(serverKey), keyMiddle(serverKey), keyLow(serverKey)),
                             4047699470102661520L, key);
        long requestKey = key ^ 0x73e922957556L;
        ResponseHandler releaseHandler = (map, flag) -> {
          try {
            long handlerKey = 32255525930162L;
            long releaseKey = handlerKey ^ 0x399d0f4db00aL;
            Object credentials = call(this, MemberResolver.args(handlerKey ^ 0x774bf01cf576L), 4993172845558765227L, handlerKey);
            return (ReleaseTicketResponse)call(null, MemberResolver.args(keyHigh(releaseKey), ticketId, redirectHost,
                                                                           keyMiddle(releaseKey), credentials,
                                                                           keyLow(releaseKey), map),
                                               4655389529225292781L, handlerKey);
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        };
        Object timeout = call(null, MemberResolver.args(1000L), 4442304667949740139L, key);
        ReleaseTicketResponse response =
          (ReleaseTicketResponse)call(server, MemberResolver.args(keyHigh(requestKey), ticketId, releaseHandler,
                                                                    keyMiddle(requestKey), timeout, keyLow(requestKey)),
                                      4441212958139306267L, key);
        return response.getResponseCode() == (ResponseCode)fieldValue(null, 4096991333977565846L, key);
      } catch (Throwable thr) {
        Logger logger = (Logger)fieldValue(null, 4066794275956756808L, key);
        String message = thr.getMessage();
        logger.info(decodeString(396486750 + (char) -6103, -396617820 - -(char) -4990, (int)key) + redirectHost
                    + decodeString(396486750 + (char) -6104, -396486750 + -(char) -3590, (int)key) + ticketId
                    + decodeString(396486750 + (char) -6110, -396486750 + -(char) -21982, (int)key) + message);
        return false;
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public boolean ping(long key, String address) {
    long serverKey = key ^ 0x676e44a2fc8dL;
    long requestKey = key ^ 0x43490dfe2c19L;
    try {
      call(null, MemberResolver.args(address, key ^ 0x1b9f628311d3L), 6998706415243267405L, key);
      Object server = call(fieldValue(this, 7000243027351949125L, key),
                           MemberResolver.args(keyHigh(serverKey), keyMiddle(serverKey), keyLow(serverKey)),
                           7017559953567830239L, key);
      ResponseHandler pingHandler = (map, flag) -> {
        try {
          long handlerKey = 18657892830471L;
          Object credentials = call(this, MemberResolver.args(handlerKey ^ 0x7ae5c225bcc3L), 936288652903931678L, handlerKey);
          return (PingResponse)call(null, MemberResolver.args(handlerKey ^ 0x21154222c6b5L, address, credentials, map),
                                    661533531923375446L, handlerKey);
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      };
      Object timeout = call(null, MemberResolver.args(1000L), 7271356469543397668L, key);
      PingResponse packet = (PingResponse)call(server, MemberResolver.args(keyHigh(requestKey), address, pingHandler,
                                                                             keyMiddle(requestKey), timeout, keyLow(requestKey)),
                                               7272586653408561236L, key);
      return packet.getResponseCode() == (ResponseCode)fieldValue(null, 7031349687432868825L, key);
    } catch (Throwable v) {
      return false;
    }
  }

  @Override
  @NotNull
  protected BuildInfoData obtainTicket(String status, long key, Consumer consumer)
    throws TicketRefusedException, TicketConflictException, BuildInfoException, TicketException {
    try {
      long serverKey = key ^ 0x3e3019e0fcd5L;
      BuildInfoData buildInfoData;

      try {
        call(null, MemberResolver.args(status, key ^ 0x42c13fc1118bL), 7023433133912526101L, key);
        Object server = call(fieldValue(this, 7024914684448198429L, key),
                             MemberResolver.args(keyHigh(serverKey), keyMiddle(serverKey), keyLow(serverKey)),
                             7006256070560108679L, key);
        long requestKey = key ^ 0x1a1750bc2c41L;
        Object[] requestArgs = MemberResolver.args(keyHigh(requestKey), status,
          (ResponseHandler<SecureChannel>)(map, flag) -> {
            long handlerKey = 106391259599548L;
            ObtainTicketResponse ticketResponse;
            boolean withCredentials;
            try {
              Object credentials = call(this, MemberResolver.args(handlerKey ^ 0xadec60ae378L), 6000252289791426725L, handlerKey);
              int intValue = (Integer)call(this, MemberResolver.args(handlerKey ^ 0x4feda028f8b3L), 6238681636446254261L,
                                           handlerKey);
              ticketResponse = (ObtainTicketResponse)call(null, MemberResolver.args(
                status, handlerKey ^ 0x23fa79806615L, credentials, intValue,
                MemberResolver.resolveField(6238862371639430768L, handlerKey).getInt(this), false, map),
                                                          6238767107941538424L, handlerKey);
              withCredentials = map != null;
            } catch (Throwable e) {
              throw sneakyThrow(e);
            }
            return new SecureChannel<>(ticketResponse, withCredentials);
          }, keyMiddle(requestKey),
          (ResponsePredicate<SecureChannel>)(result, error) -> {
            try {
              long checkerKey = 139685899956908L;
              ResponsePredicate checker = (ResponsePredicate)call(null, MemberResolver.emptyArgs(), 8542940779286007931L,
                                                                   checkerKey);
              AbstractFloatingResponse floatingResponse = result == null
                                                          ? null
                                                          : (AbstractFloatingResponse)fieldValue(result, 8348977753904002786L,
                                                                                                 checkerKey);
              return (Boolean)call(checker, MemberResolver.args(floatingResponse, error), 8341513465487564274L, checkerKey);
            } catch (Throwable e) {
              throw sneakyThrow(e);
            }
          }, keyLow(requestKey));
        SecureChannel secureChannel = (SecureChannel)call(server, requestArgs, 7256761736033208332L, key);
        ObtainTicketResponse ticketResponse = (ObtainTicketResponse)fieldValue(secureChannel, 7054822802512159960L, key);
        boolean signatureRequired = Boolean.TRUE.equals(fieldValue(secureChannel, 7054179704415612624L, key));

        if (ticketResponse.getResponseCode() == (ResponseCode)fieldValue(null, 7047014213448856449L, key)) {
          String message = (String)call(ticketResponse, MemberResolver.emptyArgs(), 7001517303275426272L, key);
          long titleKey = key ^ 0x577d658ebb8aL;
          String title = (String)call(null, MemberResolver.args(keyHigh(titleKey), keyMiddle(titleKey), ticketResponse,
                                                                  keyLow(titleKey)), 7001561292478715500L, key);
          String text = message == null ? "" : message;
          SecurityProvider[] providers = {(SecurityProvider)fieldValue(null, 7095259431035777129L, key)};
          call(null, MemberResolver.args(key ^ 0x2ae676b87037L, title, text, providers), 7001448922371574374L, key);

          Object ticketData = call(ticketResponse, MemberResolver.emptyArgs(), 7256076376488272861L, key);
          long validity = (Long)call(ticketResponse, MemberResolver.emptyArgs(), 7256156520616423645L, key);
          Object details = call(ticketResponse, MemberResolver.emptyArgs(), 7256897694857859771L, key);
          Object extras = call(ticketResponse, MemberResolver.emptyArgs(), 7256215064907076964L, key);
          buildInfoData = (BuildInfoData)call(this, MemberResolver.args(status, ticketData, validity, details, extras,
                                                                          key ^ 0x6dab67c8a4dL), 7023463624397035306L, key);

          Object listeners = call(fieldValue(this, 7024904763606857149L, key), MemberResolver.emptyArgs(),
                                  7024346955580314928L, key);
          call(listeners, MemberResolver.args(buildInfoData), 7024406859262146249L, key);
        } else {
          if (ticketResponse.getResponseCode() == (ResponseCode)fieldValue(null, 7002344280452956915L, key)) {
            String conflictHost = (String)call(ticketResponse, MemberResolver.emptyArgs(), 7256329091348216769L, key);
            String conflictOwner = (String)call(ticketResponse, MemberResolver.emptyArgs(), 7256384181810227275L, key);
            String conflictInfo = (String)call(ticketResponse, MemberResolver.emptyArgs(), 7255350804015798532L, key);
            if (conflictHost != null && conflictOwner != null && conflictInfo != null) {
              throw new TicketConflictException(ticketResponse.getMessage(), conflictHost, conflictInfo, conflictOwner,
                                                signatureRequired);
            }
          }
          throw new TicketRefusedException(ticketResponse.getMessage());
        }
      } catch (TicketRefusedException e) {
        throw new TicketRefusedException(e.getMessage());
      } catch (TicketConflictException e) {
        Object server = call(fieldValue(this, 7024914684448198429L, key),
                             MemberResolver.args(keyHigh(serverKey), keyMiddle(serverKey), keyLow(serverKey)),
                             7006256070560108679L, key);
        long conflictKey = key ^ 0x1c3cb4955acbL;
        Object conflictData = call(e, MemberResolver.args(keyHigh(conflictKey), keyMiddle(conflictKey), keyLow(conflictKey)),
                                   7018737987219141079L, key);
        Object owner = call(e, MemberResolver.args(key ^ 0x58720b12fa54L), 7255431494488630114L, key);
        Object info = call(e, MemberResolver.args(key ^ 0x4cee262e2248L), 7255473545409532503L, key);
        Object defaults = fieldValue(null, 7053792046094867979L, key);
        Object context = call(null, MemberResolver.emptyArgs(), 7178143761014067258L, key);
        ConflictResolution resolution =
          (ConflictResolution)call(server, MemberResolver.args(status, key ^ 0x6af5d6d09c1dL, conflictData, owner, info, true,
                                                                 null, null, consumer, defaults, context),
                                   7183511805911341179L, key);

        if ((Boolean)call(resolution, MemberResolver.emptyArgs(), 7185126898741587534L, key)) {
          Object failure = call(resolution, MemberResolver.args(key ^ 0x140feebe6c7bL), 7184648509085473666L, key);
          String failureMessage = (String)call(failure, MemberResolver.emptyArgs(), 7098259578918430554L, key);
          if (failureMessage != null) {
            throw new BuildInfoException(failureMessage);
          }
        }

        String host = (String)call(resolution, MemberResolver.args(key ^ 0x20fbe8643fb5L), 7255516027202153663L, key);
        if (host != null) {
          String message = e.getMessage();
          String conflictInfo = (String)call(e, MemberResolver.args(key ^ 0x4cee262e2248L), 7255473545409532503L, key);
          String conflictOwner = (String)call(e, MemberResolver.args(key ^ 0x58720b12fa54L), 7255431494488630114L, key);
          long signatureKey = key ^ 0x61aa78535355L;
          boolean signatureRequired = (Boolean)call(e, MemberResolver.args(keyHigh(signatureKey), keyMiddle(signatureKey),
                                                                             keyLow(signatureKey)), 7018858152870306388L, key);
          throw new TicketConflictException(message, host, conflictInfo, conflictOwner, signatureRequired);
        }
        throw new BuildInfoException(e.getMessage());
      } catch (LicenseServerException e) {
        throw new BuildInfoException((String)call(e, MemberResolver.emptyArgs(), 7255585680359588626L, key));
      } catch (ConnectionException e) {
        ConnectionDiagnostics diagnostics =
          (ConnectionDiagnostics)call(fieldValue(this, 7024914684448198429L, key), MemberResolver.args(key ^ 0x54a27cd079aeL),
                                      6994731984006080437L, key);
        decodeString(1703647860 - 4322, -1703647860 - 2060, (int)key);
        String statusMsg = null;
        if (diagnostics != null) {
          Object state = call(fieldValue(this, 7024904763606857149L, key), MemberResolver.args(key ^ 0x44549705093bL),
                              7053574874707982432L, key);
          statusMsg = (String)call(diagnostics, MemberResolver.args(state, key ^ 0x3b08117dbb7eL,
                                                                      fieldValue(this, 7024904763606857149L, key) instanceof RemoteSource),
                                   6994422653647903560L, key);
        }

        String portStatus;
        if (statusMsg == null) {
          portStatus = decodeString(1703647860 - 4321, -1703647860 - 11633, (int)key);
        } else {
          long formatKey = key ^ 0x6ebe359f985fL;
          String statusCode = (String)call(null, MemberResolver.args(keyHigh(formatKey), keyMiddle(formatKey),
                                                                       statusMsg + decodeString(1703647860 - 4312, -1703647860 - 2803, (int)key),
                                                                       decodeString(1703647860 - 4311, -1703647860 - 10023, (int)key),
                                                                       keyLow(formatKey)),
                                           7256057140421549911L, key);
          portStatus = decodeString(1703647860 - 4310, 1703647860 + 19795, (int)key) + statusCode +
                       decodeString(1703647860 - 4309, 1703647860 + 9053, (int)key);
        }
        throw new BuildInfoException(portStatus);
      } catch (AgreementFetchException e) {
        String message = e.getMessage();
        throw message != null ? new TicketException(message) : new TicketException();
      } catch (IOException e) {
        String escaped = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(e, false);
        String origin;
        if (e instanceof UnknownHostException) {
          String message = e.getMessage();
          origin = decodeString(1703647860 - 4316, -1703647860 - 3752, (int)key) + message;
        } else {
          origin = e.toString();
        }

        throw (BuildInfoException)new BuildInfoException(decodeString(1703647860 - 4315, 1703647860 + 16228, (int)key) + status
                                                         + decodeString(1703647860 - 4314, -1703647860 - -229, (int)key) + origin,
                                                         escaped).initCause(e);
      } catch (Throwable throwable) {
        String message = throwable.getMessage();

        throw new BuildInfoException(decodeString(1703647860 - 4313, -1703647860 - 4138, (int)key) + status
                                     + decodeString(1703647860 - 4317, -1703647860 - 12533, (int)key) + message,
                                     throwable.getClass().getName());
      }

      return buildInfoData;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static <R extends AbstractFloatingResponse> ResponsePredicate<R> successChecker() {
    return (response, error) -> {
      try {
        long key = 64863951108522L;
        if (response == null) {
          return false;
        }
        if (response.getResponseCode() == (ResponseCode)fieldValue(null, -5120584942618105155L, key)) {
          return false;
        }
        if ((String)call(response, MemberResolver.emptyArgs(), -4787421150108753155L, key) == null) {
          return false;
        }
        if ((String)call(response, MemberResolver.emptyArgs(), -4787365988792782473L, key) == null) {
          return false;
        }
        return (String)call(response, MemberResolver.emptyArgs(), -4788401634319073224L, key) != null;
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
    };
  }

  // Invokes a method looked up by its encoded id, rethrowing the exception thrown by the target itself
  private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    Method method = MemberResolver.resolveMethod(methodId, key);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static Object fieldValue(Object target, long fieldId, long key) throws Throwable {
    return MemberResolver.resolveField(fieldId, key).get(target);
  }

  private static long composeKey(short high, int middle, int low) {
    return (long)high << 48 | (long)middle << 32 >>> 16 | (long)low << 48 >>> 48;
  }

  private static short keyHigh(long key) {
    return (short)(key >>> 48);
  }

  private static int keyMiddle(long key) {
    return (int)(key << 16 >>> 32);
  }

  private static int keyLow(long key) {
    return (int)(key << 48 >>> 48);
  }

  // Splits a packed block into length-prefixed chunks and decodes each of them into the target table
  private static int unpackStrings(String packed, char firstLength, int key, String[] target, int offset) {
    int position = 0;
    int length = firstLength;
    while (true) {
      target[offset++] = decodeChunk(packed.substring(position, position + length), key);
      position += length;
      if (position >= packed.length()) {
        return offset;
      }
      length = packed.charAt(position);
      position++;
    }
  }

  private static String decodeChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 25;
          break;
        case 1:
          mask = 81;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 2;
          break;
        case 5:
          mask = 27;
          break;
        default:
          mask = 45;
          break;
      }
      chars[index] = (char)(chars[index] ^ (key ^ mask));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  // Decodes an entry of the string table on first use and caches the result
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffe902) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift = substitution(chars[0] & 0xff);
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static int substitution(int value) {
    switch (value) {
      case 0: return 71;
      case 1: return 217;
      case 2: return 49;
      case 3: return 120;
      case 4: return 221;
      case 5: return 67;
      case 6: return 143;
      case 7: return 26;
      case 8: return 252;
      case 9: return 95;
      case 10: return 238;
      case 11: return 104;
      case 12: return 193;
      case 13: return 53;
      case 14: return 54;
      case 15: return 66;
      case 16: return 62;
      case 17: return 174;
      case 18: return 244;
      case 19: return 144;
      case 20: return 24;
      case 21: return 189;
      case 22: return 42;
      case 23: return 47;
      case 24: return 164;
      case 25: return 37;
      case 26: return 2;
      case 27: return 81;
      case 28: return 126;
      case 29: return 206;
      case 30: return 82;
      case 31: return 1;
      case 32: return 254;
      case 33: return 61;
      case 34: return 239;
      case 35: return 205;
      case 36: return 80;
      case 37: return 30;
      case 38: return 207;
      case 39: return 231;
      case 40: return 96;
      case 41: return 118;
      case 42: return 18;
      case 43: return 106;
      case 44: return 228;
      case 45: return 129;
      case 46: return 115;
      case 47: return 4;
      case 48: return 72;
      case 49: return 249;
      case 50: return 63;
      case 51: return 145;
      case 52: return 199;
      case 53: return 159;
      case 54: return 125;
      case 55: return 163;
      case 56: return 191;
      case 57: return 209;
      case 58: return 119;
      case 59: return 14;
      case 60: return 235;
      case 61: return 10;
      case 62: return 181;
      case 63: return 28;
      case 64: return 173;
      case 65: return 139;
      case 66: return 9;
      case 67: return 156;
      case 68: return 161;
      case 69: return 169;
      case 70: return 78;
      case 71: return 190;
      case 72: return 137;
      case 73: return 64;
      case 74: return 247;
      case 75: return 127;
      case 76: return 79;
      case 77: return 87;
      case 78: return 68;
      case 79: return 186;
      case 80: return 52;
      case 81: return 187;
      case 82: return 108;
      case 83: return 171;
      case 84: return 133;
      case 85: return 192;
      case 86: return 123;
      case 87: return 35;
      case 88: return 55;
      case 89: return 214;
      case 90: return 184;
      case 91: return 178;
      case 92: return 222;
      case 93: return 149;
      case 94: return 142;
      case 95: return 12;
      case 96: return 167;
      case 97: return 99;
      case 98: return 153;
      case 99: return 150;
      case 100: return 195;
      case 101: return 225;
      case 102: return 69;
      case 103: return 11;
      case 104: return 76;
      case 105: return 182;
      case 106: return 25;
      case 107: return 253;
      case 108: return 165;
      case 109: return 36;
      case 110: return 240;
      case 111: return 59;
      case 112: return 43;
      case 113: return 121;
      case 114: return 146;
      case 115: return 140;
      case 116: return 101;
      case 117: return 98;
      case 118: return 34;
      case 119: return 94;
      case 120: return 219;
      case 121: return 20;
      case 122: return 212;
      case 123: return 77;
      case 124: return 22;
      case 125: return 188;
      case 126: return 211;
      case 127: return 116;
      case 128: return 248;
      case 129: return 141;
      case 130: return 175;
      case 131: return 8;
      case 132: return 183;
      case 133: return 243;
      case 134: return 172;
      case 135: return 229;
      case 136: return 97;
      case 137: return 160;
      case 138: return 109;
      case 139: return 201;
      case 140: return 122;
      case 141: return 70;
      case 142: return 85;
      case 143: return 84;
      case 144: return 83;
      case 145: return 154;
      case 146: return 16;
      case 147: return 90;
      case 148: return 31;
      case 149: return 86;
      case 150: return 204;
      case 151: return 166;
      case 152: return 234;
      case 153: return 51;
      case 154: return 88;
      case 155: return 241;
      case 156: return 200;
      case 157: return 75;
      case 158: return 57;
      case 159: return 105;
      case 160: return 110;
      case 161: return 38;
      case 162: return 135;
      case 163: return 196;
      case 164: return 246;
      case 165: return 215;
      case 166: return 255;
      case 167: return 56;
      case 168: return 23;
      case 169: return 185;
      case 170: return 220;
      case 171: return 223;
      case 172: return 180;
      case 173: return 158;
      case 174: return 92;
      case 175: return 0;
      case 176: return 89;
      case 177: return 179;
      case 178: return 46;
      case 179: return 177;
      case 180: return 131;
      case 181: return 103;
      case 182: return 148;
      case 183: return 151;
      case 184: return 213;
      case 185: return 41;
      case 186: return 58;
      case 187: return 40;
      case 188: return 170;
      case 189: return 251;
      case 190: return 232;
      case 191: return 245;
      case 192: return 250;
      case 193: return 208;
      case 194: return 3;
      case 195: return 102;
      case 196: return 91;
      case 197: return 236;
      case 198: return 7;
      case 199: return 44;
      case 200: return 210;
      case 201: return 138;
      case 202: return 124;
      case 203: return 152;
      case 204: return 113;
      case 205: return 147;
      case 206: return 48;
      case 207: return 155;
      case 208: return 17;
      case 209: return 65;
      case 210: return 112;
      case 211: return 226;
      case 212: return 100;
      case 213: return 197;
      case 214: return 111;
      case 215: return 157;
      case 216: return 60;
      case 217: return 198;
      case 218: return 242;
      case 219: return 39;
      case 220: return 128;
      case 221: return 21;
      case 222: return 202;
      case 223: return 203;
      case 224: return 107;
      case 225: return 29;
      case 226: return 93;
      case 227: return 50;
      case 228: return 237;
      case 229: return 33;
      case 230: return 5;
      case 231: return 176;
      case 232: return 73;
      case 233: return 15;
      case 234: return 27;
      case 235: return 13;
      case 236: return 45;
      case 237: return 132;
      case 238: return 216;
      case 239: return 194;
      case 240: return 230;
      case 241: return 136;
      case 242: return 130;
      case 243: return 218;
      case 244: return 224;
      case 245: return 233;
      case 246: return 117;
      case 247: return 114;
      case 248: return 32;
      case 249: return 6;
      case 250: return 74;
      case 251: return 134;
      case 252: return 162;
      case 253: return 168;
      case 254: return 227;
      default: return 19;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
