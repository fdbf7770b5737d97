package com.intellij.ide.deferred.remote.session;

import com.intellij.cache.model.CacheItem;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.deferred.logging.EventOptions;
import com.intellij.ide.remote.BannerSettings;
import com.intellij.ide.remote.ClientSessionProxy;
import com.intellij.ide.deferred.remote.StepKind;
import com.intellij.ide.remote.session.BannerOwner;
import com.intellij.ide.remote.session.ConsentModel;
import com.intellij.ide.remote.session.SessionModel;
import com.intellij.ide.remote.session.StepModel;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class ClientSession extends BaseSessionPanel implements SessionControl {
  private static final Logger LOG;

  private final List<BannerOwner> participants;
  private final ClientSessionProxy sessionState;
  private final Executor executor;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // The string table is packed in two parts, each masked with its own key
    String[] strings = new String[22];
    int count = unpack("", '\u001b', 29, strings, 0);
    unpack("", '\u0006', 26, strings, count);
    encodedStrings = strings;
    decodedStrings = new String[22];
    LOG = Logger.getInstance(ClientSession.class);
  }

  public ClientSession(@NotNull com.intellij.ide.deferred.ClientSession control,
                       @NotNull CacheContext context,
                       @NotNull com.intellij.ide.deferred.remote.ClientSession remoteSession,
                       @NotNull com.intellij.ide.deferred.consent.ClientSession consentState,
                       @NotNull StepModel stepModel,
                       @NotNull List participants,
                       @NotNull long key,
                       @NotNull Executor executor) throws IllegalAccessException {
    super(checkArguments(control, context, remoteSession, consentState, stepModel, participants, executor),
          (short) ((key ^ 0x7e0715fa3c68L) >>> 48), context, remoteSession, consentState,
          (StepKind) MemberResolver.resolveField(-7446944918633929137L, key).get(null),
          (int) ((key ^ 0x7e0715fa3c68L) << 16 >>> 32),
          (int) ((key ^ 0x7e0715fa3c68L) << 48 >>> 48));
    try {
      long registerKey = key ^ 0x34da0278817bL;
      long bannerKey = key ^ 0x24521b0a25f8L;
      short bannerHigh = (short) (bannerKey >>> 48);
      int bannerMid = (int) (bannerKey << 16 >>> 32);
      int bannerLow = (int) (bannerKey << 48 >>> 48);
      long proxyKey = key ^ 0x748d0bd7cd9L;
      long stepsKey = key ^ 0x310c6c357590L;
      String[] flags = FlowFlags.get();
      this.executor = executor;
      call(null, MemberResolver.args(registerKey, participants),
           MemberResolver.resolveMethod(-7473362490831320030L, key));
      this.participants = new ArrayList<>();

      call(this, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7446776964898907216L, key).get(null),
        (Consumer<BannerContent>) content -> {
          try {
            long lambdaKey = 26706079019464L;
            call(stepModel, MemberResolver.args(lambdaKey ^ 0x24b461979978L,
                   MemberResolver.resolveField(8338292539948626080L, lambdaKey).get(null), content),
                 MemberResolver.resolveMethod(8331802875058946447L, lambdaKey));
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7453223362914076482L, key));

      call(stepModel, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7446776964898907216L, key).get(null),
        (Consumer<BannerContent>) content -> {
          try {
            long lambdaKey = 80074175863576L;
            call(this, MemberResolver.args(lambdaKey ^ 0x742e270333a8L,
                   MemberResolver.resolveField(-2781042617704916368L, lambdaKey).get(null), content),
                 MemberResolver.resolveMethod(-2798750415171287672L, lambdaKey));
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7440199179199987352L, key));

      Object registry = MemberResolver.resolveField(-7473240311687341485L, key).get(this);
      call(registry, MemberResolver.args(stepModel), MemberResolver.resolveMethod(-7244172266828088978L, key));
      Object participantRegistry = MemberResolver.resolveField(-7473240311687341485L, key).get(this);
      call(participantRegistry, MemberResolver.args(participants),
           MemberResolver.resolveMethod(-7260163144583199652L, key));

      sessionState = new ClientSessionProxy(consentState, proxyKey, remoteSession, context);
      call(this, MemberResolver.args(context, stepsKey), MemberResolver.resolveMethod(-7473196458341885811L, key));

      Iterator iterator = (Iterator) call(participants, MemberResolver.emptyArgs(),
                                          MemberResolver.resolveMethod(-7237672978397164830L, key));
      while (true) {
        boolean hasNext = (Boolean) call(iterator, MemberResolver.emptyArgs(),
                                         MemberResolver.resolveMethod(-7237873080209715241L, key));
        if (!hasNext) {
          break;
        }
        BannerOwner participant = (BannerOwner) call(iterator, MemberResolver.emptyArgs(),
                                                     MemberResolver.resolveMethod(-7237808751701425883L, key));

        call(participant, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7442335056137530502L, key).get(null),
          (Consumer<CardState>) state -> {
            try {
              long lambdaKey = 133210875324988L;
              call(this, MemberResolver.args(lambdaKey ^ 0x45da0d2a828cL,
                     MemberResolver.resolveField(7517574243871073182L, lambdaKey).get(null), state),
                   MemberResolver.resolveMethod(7497621085716001964L, lambdaKey));
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7440199179199987352L, key));

        call(participant, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7446776964898907216L, key).get(null),
          (Consumer<BannerContent>) content -> {
            try {
              long lambdaKey = 15238706620537L;
              call(this, MemberResolver.args(lambdaKey ^ 0x3121967c00c9L,
                     MemberResolver.resolveField(-1583431472909981423L, lambdaKey).get(null), content),
                   MemberResolver.resolveMethod(-1564558468046506263L, lambdaKey));
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7440199179199987352L, key));

        call(participant, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7440674055829587557L, key).get(null),
          (Consumer<EventOptions>) options -> {
            try {
              long lambdaKey = 47897703768923L;
              call(this, MemberResolver.args(lambdaKey ^ 0x176d92538bebL,
                     MemberResolver.resolveField(7007164147897270296L, lambdaKey).get(null), options),
                   MemberResolver.resolveMethod(7019902428722871755L, lambdaKey));
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7440199179199987352L, key));

        if (flags == null) {
          if (key >= 0L) {
            return;
          }
          break;
        }
      }

      call(this, MemberResolver.args(bannerHigh, MemberResolver.resolveField(-7440523130513368221L, key).get(null),
        (Consumer<BannerSettings>) settings -> {
          try {
            long lambdaKey = 69525309266517L;
            long stepKindKey = lambdaKey ^ 0x2245ada47a2dL;
            long notifyKey = lambdaKey ^ 0x3c6009172e5L;
            call(settings, MemberResolver.args(MemberResolver.resolveField(-7434520757915893074L, lambdaKey).get(null),
                   (Supplier<StepKind>) () -> {
                     try {
                       return (StepKind) MemberResolver.resolveField(-6443683626659309445L, 140222260094188L).get(null);
                     }
                     catch (Throwable thrown) {
                       throw sneakyThrow(thrown);
                     }
                   }, stepKindKey),
                 MemberResolver.resolveMethod(-7479499430472789618L, lambdaKey));
            call(stepModel, MemberResolver.args(notifyKey,
                   MemberResolver.resolveField(-7480197518586520594L, lambdaKey).get(null), settings),
                 MemberResolver.resolveMethod(-7476637423473956334L, lambdaKey));
            participants.forEach((Consumer<BannerOwner>) owner -> {
              try {
                long ownerKey = 9313088702254L;
                call(owner, MemberResolver.args(ownerKey ^ 0x3485c095ef9eL,
                       MemberResolver.resolveField(381619315417335445L, ownerKey).get(null), settings),
                     MemberResolver.resolveMethod(380152449810691945L, ownerKey));
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, bannerMid, bannerLow), MemberResolver.resolveMethod(-7453223362914076482L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static com.intellij.ide.deferred.ClientSession checkArguments(com.intellij.ide.deferred.ClientSession control,
                                                                        CacheContext context,
                                                                        com.intellij.ide.deferred.remote.ClientSession remoteSession,
                                                                        com.intellij.ide.deferred.consent.ClientSession consentState,
                                                                        StepModel stepModel,
                                                                        List participants,
                                                                        Executor executor) {
    if (control == null) {
      throwFormattedError(0);
    }
    if (context == null) {
      throwFormattedError(1);
    }
    if (remoteSession == null) {
      throwFormattedError(2);
    }
    if (consentState == null) {
      throwFormattedError(3);
    }
    if (stepModel == null) {
      throwFormattedError(4);
    }
    if (participants == null) {
      throwFormattedError(5);
    }
    if (executor == null) {
      throwFormattedError(6);
    }
    return control;
  }

  private static void checkParticipants(long key, List participants) {
    try {
      String[] flags = FlowFlags.get();
      boolean checkResult = (Boolean) call(participants, MemberResolver.emptyArgs(),
                                           MemberResolver.resolveMethod(1891445624707382849L, key));
      if (flags != null) {
        if (checkResult) {
          throw new IllegalArgumentException(decodeString(-311684460 - 393, -311684460 - -23423, (int) key));
        }
        checkResult = ContainerUtil.exists(participants, candidate -> isSessionModelAlt((BannerOwner) candidate));
      }
      if (!checkResult) {
        throw new IllegalStateException(decodeString(-311684460 - 394, 311684460 - 11184, (int) key));
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void registerSteps(CacheContext context, long key) {
    try {
      long actionKey = key ^ 0x1ef4af05458bL;
      long stepKey = key ^ 0x3e951cec07f8L;
      call(this, MemberResolver.args(MemberResolver.resolveField(-1311201493744658643L, key).get(null),
             MemberResolver.resolveField(-1312231112458535292L, key).get(null), actionKey,
             (Function<BannerOwner, Runnable>) owner -> {
               if (owner instanceof StepModel) {
                 return null;
               }
               return () -> {
                 try {
                   long runKey = 24491746011906L;
                   call(this, MemberResolver.args(runKey ^ 0x2abbf21fc3b2L,
                          MemberResolver.resolveField(2990408773811747534L, runKey).get(null),
                          (BannerOwner) ContainerUtil.find((List) MemberResolver.resolveField(2995899438363945865L, runKey).get(this),
                                                           candidate -> isStepModelAlt((BannerOwner) candidate))),
                        MemberResolver.resolveMethod(2968586591068616082L, runKey));
                 }
                 catch (Throwable thrown) {
                   throw sneakyThrow(thrown);
                 }
               };
             }),
           MemberResolver.resolveMethod(-1307265330731766501L, key));

      call(this, MemberResolver.args(stepKey, MemberResolver.resolveField(-1355077723987490376L, key).get(null), context),
           MemberResolver.resolveMethod(-1335143668359482920L, key));

      call(this, MemberResolver.args(stepKey, MemberResolver.resolveField(-1312231112458535292L, key).get(null),
             (BannerOwner) ContainerUtil.find((List) MemberResolver.resolveField(-1307866313660928061L, key).get(this),
                                              candidate -> isStepModel((BannerOwner) candidate))),
           MemberResolver.resolveMethod(-1335143668359482920L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static List collectActions(@NotNull long key, @NotNull SessionControl control, List participants) {
    try {
      long messageKey = key ^ 0x87e1e2e0fc6L;
      long stepKey = key ^ 0x71b16b565606L;
      String[] flags = FlowFlags.get();
      if (control == null) {
        call(null, MemberResolver.args(7), MemberResolver.resolveMethod(-290148322909474852L, key));
      }
      ArrayList actions = new ArrayList<>();
      Iterator iterator = (Iterator) call(participants, MemberResolver.emptyArgs(),
                                          MemberResolver.resolveMethod(-559101992318932655L, key));
      while (true) {
        boolean hasNext = (Boolean) call(iterator, MemberResolver.emptyArgs(),
                                         MemberResolver.resolveMethod(-558765492747064220L, key));
        Object current;
        if (hasNext) {
          current = call(iterator, MemberResolver.emptyArgs(), MemberResolver.resolveMethod(-559266318579932522L, key));
        }
        else {
          if (key > 0L) {
            return actions;
          }
          current = actions;
        }
        while (true) {
          // with a non-positive key the result list itself ends up here and the cast fails
          BannerOwner participant = (BannerOwner) current;
          boolean matches = participant instanceof ConsentModel;
          if (key > 0L && flags != null) {
            if (matches) {
              Object name = call(null, MemberResolver.args(decodeString(1337569350 - (char) -17275,
                                   -1337438280 + -(char) -7716, (int) key), messageKey, new Object[0]),
                                 MemberResolver.resolveMethod(-572166213392712580L, key));
              call(null, MemberResolver.args(control), MemberResolver.resolveMethod(-293940015336022930L, key));
              Object entry = call(null, MemberResolver.args(name,
                                    (Supplier<CompletionStage>) () -> control.stopSession(), stepKey),
                                  MemberResolver.resolveMethod(-290115014900835497L, key));
              call(actions, MemberResolver.args(entry), MemberResolver.resolveMethod(-521095106290918691L, key));
            }
            matches = participant instanceof SurveyModel;
          }
          if (key >= 0L && flags != null) {
            if (matches) {
              Object name = call(null, MemberResolver.args(decodeString(1337569350 - (char) -17274,
                                   1337438280 + (char) -90, (int) key), messageKey, new Object[0]),
                                 MemberResolver.resolveMethod(-572166213392712580L, key));
              Object startName = call(null, MemberResolver.args(decodeString(1337569350 - (char) -17281,
                                        -1337438280 + -(char) -6026, (int) key), messageKey, new Object[0]),
                                      MemberResolver.resolveMethod(-572166213392712580L, key));
              call(null, MemberResolver.args(control), MemberResolver.resolveMethod(-293940015336022930L, key));
              Object entry = call(null, MemberResolver.args(name, startName,
                                    (Supplier<CompletionStage>) () -> control.joinSession()),
                                  MemberResolver.resolveMethod(-290002411890795998L, key));
              call(actions, MemberResolver.args(entry), MemberResolver.resolveMethod(-521095106290918691L, key));
            }
            matches = participant instanceof SessionModel;
          }
          if (flags != null && matches) {
            Object name = call(null, MemberResolver.args(decodeString(1337569350 - (char) -17280,
                                 -1337569350 - -(char) -17503, (int) key), messageKey, new Object[0]),
                               MemberResolver.resolveMethod(-572166213392712580L, key));
            call(null, MemberResolver.args(control), MemberResolver.resolveMethod(-293940015336022930L, key));
            Object entry = call(null, MemberResolver.args(name,
                                  (Supplier<CompletionStage>) () -> control.startSession(), stepKey),
                                MemberResolver.resolveMethod(-290115014900835497L, key));
            call(actions, MemberResolver.args(entry), MemberResolver.resolveMethod(-521095106290918691L, key));
          }
          if (flags != null) {
            break;
          }
          if (key > 0L) {
            return actions;
          }
          current = actions;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> startSession() {
    try {
      long key = 133668549616183L;
      long navigationKey = key ^ 0x456fbda70a87L;
      long stateKey = key ^ 0x2da8ab5ae75dL;
      long cardParts = key ^ 0x6a322d7b004cL;
      short cardHigh = (short) (cardParts >>> 48);
      int cardMid = (int) (cardParts << 16 >>> 32);
      int cardLow = (int) (cardParts << 48 >>> 48);
      long resetKey = key ^ 0x6ccf7712487aL;
      String[] flags = FlowFlags.get();
      SessionModel sessionModel = (SessionModel) ContainerUtil.find(
        (List) MemberResolver.resolveField(-2258839442221342020L, key).get(this),
        candidate -> isSessionModel((BannerOwner) candidate));

      call(this, MemberResolver.args(navigationKey, MemberResolver.resolveField(-2254756143425752069L, key).get(null),
             sessionModel),
           MemberResolver.resolveMethod(-2303619715331179353L, key));
      boolean needsReset = true;
      if (flags != null) {
        CardState state = (CardState) call(sessionModel, MemberResolver.args(stateKey,
                                             MemberResolver.resolveField(-2284831569641522106L, key).get(null)),
                                           MemberResolver.resolveMethod(-2282266967291700055L, key));
        Object cardId = call(state, MemberResolver.args(cardHigh, cardMid, cardLow),
                             MemberResolver.resolveMethod(-2280874672021786895L, key));
        needsReset = cardId == (CardId) MemberResolver.resolveField(-2273666765860247217L, key).get(null);
      }
      if (needsReset) {
        call(sessionModel, MemberResolver.args(resetKey), MemberResolver.resolveMethod(-2255201128042394567L, key));
      }
      return (CompletableFuture) call(null, MemberResolver.args((Object) null),
                                      MemberResolver.resolveMethod(-2295513269554287804L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> stopSession() {
    try {
      long key = 56178772262736L;
      long messageKey = key ^ 0x3d74725549fdL;
      long bannerKey = key ^ 0x685cfa30021aL;
      long navigationKey = key ^ 0xfe5bc0e57e0L;
      String[] flags = FlowFlags.get();
      BannerOwner owner = (BannerOwner) ContainerUtil.find(
        (List) MemberResolver.resolveField(-4773331868208054309L, key).get(this),
        candidate -> isConsentModel((BannerOwner) candidate));

      if (flags != null) {
        if (owner == null) {
          String message = (String) call(null, MemberResolver.args(decodeString(600038460 - 9790,
                                           600038460 - 9520, (int) key), messageKey, new Object[0]),
                                         MemberResolver.resolveMethod(-4741036044466226617L, key));
          call(this, MemberResolver.args(MemberResolver.resolveField(-4816921331543887321L, key).get(null), message,
                 bannerKey, new BannerAction[0]),
               MemberResolver.resolveMethod(-4816688526368268224L, key));
          return (CompletableFuture) call(null, MemberResolver.args(new IllegalArgumentException(message)),
                                          MemberResolver.resolveMethod(-4773035519413800361L, key));
        }
        call(this, MemberResolver.args(navigationKey, MemberResolver.resolveField(-4768690017510674788L, key).get(null),
               owner),
             MemberResolver.resolveMethod(-4800647429853519424L, key));
      }
      return (CompletableFuture) call(null, MemberResolver.args((Object) null),
                                      MemberResolver.resolveMethod(-4808726894781647325L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> joinSession() {
    try {
      long key = 133394107078462L;
      long stageKey = key ^ 0x6af3bdda3588L;
      long navigationKey = key ^ 0x45afa393ff8eL;
      long cardKey = key ^ 0x2d68b56e1254L;
      long cardParts = key ^ 0x6af2334ff545L;
      short cardHigh = (short) (cardParts >>> 48);
      int cardMid = (int) (cardParts << 16 >>> 32);
      int cardLow = (int) (cardParts << 48 >>> 48);
      long surveyKey = key ^ 0x394eea6e98d7L;
      long futureParts = key ^ 0x2e71ab9fc3efL;
      short futureHigh = (short) (futureParts >>> 48);
      int futureMid = (int) (futureParts << 16 >>> 32);
      int futureLow = (int) (futureParts << 48 >>> 48);
      String[] flags = FlowFlags.get();

      Object current = null;
      boolean readCard = true;
      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        current = (StepKind) call(this, MemberResolver.args(stageKey),
                                  MemberResolver.resolveMethod(1566183502931476710L, key));
        if (flags == null) {
          readCard = false;
        }
        else if (current == (StepKind) MemberResolver.resolveField(1531621052648926121L, key).get(null)) {
          SurveyModel survey = (SurveyModel) ContainerUtil.find(
            (List) MemberResolver.resolveField(1562746591963879349L, key).get(this),
            candidate -> isSurveyModel((BannerOwner) candidate));
          call(this, MemberResolver.args(navigationKey, MemberResolver.resolveField(1566267489817364210L, key).get(null),
                 survey),
               MemberResolver.resolveMethod(1517403918050380206L, key));
          return (CompletableFuture) call(null, MemberResolver.args((Object) null),
                                          MemberResolver.resolveMethod(1526071664649018957L, key));
        }
      }
      if (readCard) {
        CardState state = (CardState) call(this, MemberResolver.args(cardKey,
                                             MemberResolver.resolveField(1532249764393896271L, key).get(null)),
                                           MemberResolver.resolveMethod(1545151570984521442L, key));
        current = call(state, MemberResolver.args(cardHigh, cardMid, cardLow),
                       MemberResolver.resolveMethod(1536207212639181816L, key));
      }
      boolean cardMatched = current == (CardId) MemberResolver.resolveField(1547919817476742214L, key).get(null);

      if (flags != null) {
        Object target = MemberResolver.resolveField(1536230517827362460L, key).get(null);
        Object execution = call(null, MemberResolver.emptyArgs(), MemberResolver.resolveMethod(1532969788392342853L, key));
        call(this, MemberResolver.args(navigationKey, target, execution),
             MemberResolver.resolveMethod(1517403918050380206L, key));
      }
      CompletableFuture future;
      if (flags != null && cardMatched) {
        Object service = MemberResolver.resolveField(1562032396234578727L, key).get(this);
        Object execution = call(null, MemberResolver.emptyArgs(), MemberResolver.resolveMethod(1629710371586817990L, key));
        future = (CompletableFuture) call(service, MemberResolver.args(surveyKey, execution),
                                          MemberResolver.resolveMethod(1566293602801550280L, key));
      }
      else {
        Object service = MemberResolver.resolveField(1562032396234578727L, key).get(this);
        future = (CompletableFuture) call(service, MemberResolver.args(futureHigh, futureMid, futureLow),
                                          MemberResolver.resolveMethod(1566539872857499349L, key));
      }

      BiFunction<CacheItem, Throwable, Void> handler = (item, error) -> {
        try {
          long lambdaKey = 56972875323915L;
          long optionsKey = lambdaKey ^ 0x4dc8debfd569L;
          long logKey = lambdaKey ^ 0xf2c983332bbL;
          long bannerParts = lambdaKey ^ 0x3b1083742bfaL;
          short bannerHigh = (short) (bannerParts >>> 48);
          int bannerMid = (int) (bannerParts << 16 >>> 32);
          int bannerLow = (int) (bannerParts << 48 >>> 48);
          long errorKey = lambdaKey ^ 0x3bdb86786710L;
          String[] innerFlags = FlowFlags.get();
          if (innerFlags != null) {
            if (error == null) {
              EventOptions options;
              if (cardMatched) {
                options = (EventOptions) MemberResolver.resolveField(-2848790996107151311L, lambdaKey).get(null);
              }
              else {
                options = (EventOptions) MemberResolver.resolveField(-2841831660938831575L, lambdaKey).get(null);
              }
              call(this, MemberResolver.args(options, optionsKey),
                   MemberResolver.resolveMethod(-2850358555565572798L, lambdaKey));
              Object event = MemberResolver.resolveField(-2854012195617500247L, lambdaKey).get(null);
              Object data = call(null, MemberResolver.args(item),
                                 MemberResolver.resolveMethod(-2847439899419920561L, lambdaKey));
              call(this, MemberResolver.args(logKey, event, data),
                   MemberResolver.resolveMethod(-2865507270382517093L, lambdaKey));
              call(this, MemberResolver.args(bannerHigh, bannerMid,
                     MemberResolver.resolveField(-2846878214827124868L, lambdaKey).get(null), bannerLow, null),
                   MemberResolver.resolveMethod(-2850275273396138253L, lambdaKey));
              return null;
            }
            Object event = MemberResolver.resolveField(-2854012195617500247L, lambdaKey).get(null);
            Object data = call(null, MemberResolver.args((Object) null),
                               MemberResolver.resolveMethod(-2847439899419920561L, lambdaKey));
            call(this, MemberResolver.args(logKey, event, data),
                 MemberResolver.resolveMethod(-2865507270382517093L, lambdaKey));
          }
          Object event = MemberResolver.resolveField(-2846878214827124868L, lambdaKey).get(null);
          Object data = call(null, MemberResolver.args(error, errorKey),
                             MemberResolver.resolveMethod(-2850333658467558785L, lambdaKey));
          call(this, MemberResolver.args(logKey, event, data),
               MemberResolver.resolveMethod(-2865507270382517093L, lambdaKey));
          return null;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      return (CompletableFuture) call(future, MemberResolver.args(handler,
                                        MemberResolver.resolveField(1561929463693016014L, key).get(this)),
                                      MemberResolver.resolveMethod(1532985805356251501L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static ActionEntry createStep(String name,
                                        Supplier action,
                                        long key) {
    try {
      ActionEntry actionEntry = (ActionEntry) call(null, MemberResolver.args(name, name, action),
                                                   MemberResolver.resolveMethod(-5908786591561135068L, key));
      if (key >= 0L && actionEntry == null) {
        call(null, MemberResolver.args(8), MemberResolver.resolveMethod(-5908900753281877542L, key));
      }
      return actionEntry;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static ActionEntry createLazyStep(String name,
                                            String startName,
                                            Supplier<CompletionStage<Void>> action) {
    return new SupplierActionEntry(action, name, startName);
  }

  @Override
  public void openInBrowser(long key) {
    try {
      long channelKey = key ^ 0x1efb31a090edL;
      long contextKey = key ^ 0x25955e348cbfL;
      long uriKey = key ^ 0x71515c0d523dL;
      Object channelProvider = MemberResolver.resolveField(-8384556945916042191L, key).get(this);
      ClientChannel clientChannel = (ClientChannel) call(channelProvider, MemberResolver.args(channelKey),
                                                         MemberResolver.resolveMethod(-8624096455708242186L, key));
      Object context = call(this, MemberResolver.args(contextKey,
                              MemberResolver.resolveField(-8382122247085936859L, key).get(null)),
                            MemberResolver.resolveMethod(-8387263987763261431L, key));
      String uriString = (String) call(clientChannel, MemberResolver.args((CacheContext) context, uriKey, false),
                                       MemberResolver.resolveMethod(-8623720380419263989L, key));
      BrowserUtil.browse(uriString);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isSurveyModel(BannerOwner owner) {
    return owner instanceof SurveyModel;
  }

  private static boolean isConsentModel(BannerOwner owner) {
    return owner instanceof ConsentModel;
  }

  private static boolean isSessionModel(BannerOwner owner) {
    return owner instanceof SessionModel;
  }

  private static boolean isStepModel(BannerOwner owner) {
    return owner instanceof StepModel;
  }

  private static boolean isStepModelAlt(BannerOwner owner) {
    return owner instanceof StepModel;
  }

  private static boolean isSessionModelAlt(BannerOwner owner) {
    return owner instanceof SessionModel;
  }

  // Reports a null argument; index 8 stands for a null result
  private static void throwFormattedError(int argumentIndex) {
    long key = 136982607427800L;
    String[] flags = FlowFlags.get();
    String format;
    if (argumentIndex == 8) {
      format = decodeString(-1079492520 - 19936, 1079492520 + 26727, (int) key);
    }
    else {
      format = decodeString(-1079492520 - 19937, -1079492520 + -(char) -18429, (int) key);
    }
    int size;
    if (flags == null) {
      size = argumentIndex;
    }
    else if (argumentIndex == 8) {
      size = 2;
    }
    else {
      size = 3;
    }
    Object[] params = new Object[size];
    if (flags != null) {
      switch (argumentIndex) {
        case 1:
          params[0] = decodeString(-1079492520 - 19934, -1079492520 + -(char) -31272, (int) key);
          break;
        case 2:
          params[0] = decodeString(-1079492520 - 19933, 1079492520 + 32613, (int) key);
          break;
        case 3:
          params[0] = decodeString(-1079492520 - 19932, -1079492520 - 20077, (int) key);
          break;
        case 4:
          params[0] = decodeString(-1079492520 - 19931, 1079492520 + 17231, (int) key);
          break;
        case 5:
          params[0] = decodeString(-1079492520 - 19930, -1079492520 - 19551, (int) key);
          break;
        case 6:
          params[0] = decodeString(-1079492520 - 19929, -1079492520 - 21556, (int) key);
          break;
        case 7:
          params[0] = decodeString(-1079492520 - 19960, -1079492520 - 30960, (int) key);
          break;
        case 8:
          params[0] = decodeString(-1079492520 - 19959, -1079492520 - 24630, (int) key);
          break;
        default:
          params[0] = decodeString(-1079492520 - 19935, -1079492520 + -(char) -17390, (int) key);
          break;
      }
    }
    if (argumentIndex == 8) {
      params[1] = decodeString(-1079492520 - 19957, 1079492520 + 24818, (int) key);
    }
    else {
      params[1] = decodeString(-1079492520 - 19958, -1079492520 - 18256, (int) key);
      if (flags == null) {
        params[1] = decodeString(-1079492520 - 19957, 1079492520 + 24818, (int) key);
      }
    }
    if (argumentIndex == 7) {
      params[2] = decodeString(-1079492520 - 19955, 1079492520 + (char) -26122, (int) key);
    }
    else if (argumentIndex != 8) {
      params[2] = decodeString(-1079492520 - 19956, -1079492520 - 30703, (int) key);
      if (flags == null) {
        params[2] = decodeString(-1079492520 - 19955, 1079492520 + (char) -26122, (int) key);
      }
    }
    String message = String.format(format, params);
    RuntimeException error;
    if (argumentIndex == 8) {
      error = new IllegalStateException(message);
    }
    else {
      error = new IllegalArgumentException(message);
    }
    throw error;
  }

  // Invokes a reflectively resolved method and rethrows what the target threw
  private static Object call(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static int unpack(String packed, int firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (key ^ maskFor(index)));
        index++;
      }
      while (index < chars.length);
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= packed.length()) {
        return count;
      }
      // the char after each part holds the length of the next one
      length = packed.charAt(position);
    }
  }

  private static int maskFor(int index) {
    switch (index % 7) {
      case 0:
        return 23;
      case 1:
        return 113;
      case 2:
        return 126;
      case 3:
        return 29;
      case 4:
        return 34;
      case 5:
        return 1;
      default:
        return 122;
    }
  }

  private static String decodeString(int seed, int salt, int key) {
    int index = (seed ^ key ^ 2728) & 0xffff;
    String result = decodedStrings[index];
    if (result == null) {
      result = decodedStrings[index] = new String(decodeChars(salt, key, encodedStrings[index])).intern();
    }
    return result;
  }

  private static char[] decodeChars(int salt, int seed, String encoded) {
    char[] source = encoded.toCharArray();
    int shift = -1;
    switch (source[0] & 0xff) {
      case 0:
        shift = 52;
        break;
      case 1:
        shift = 110;
        break;
      case 2:
        shift = 223;
        break;
      case 3:
        shift = 15;
        break;
      case 4:
        shift = 30;
        break;
      case 5:
        shift = 193;
        break;
      case 6:
        shift = 127;
        break;
      case 7:
        shift = 80;
        break;
      case 8:
        shift = 50;
        break;
      case 9:
        shift = 219;
        break;
      case 10:
        shift = 231;
        break;
      case 11:
        shift = 105;
        break;
      case 12:
        shift = 107;
        break;
      case 13:
        shift = 140;
        break;
      case 14:
        shift = 60;
        break;
      case 15:
        shift = 32;
        break;
      case 16:
        shift = 93;
        break;
      case 17:
        shift = 253;
        break;
      case 18:
        shift = 172;
        break;
      case 19:
        shift = 136;
        break;
      case 20:
        shift = 14;
        break;
      case 21:
        shift = 118;
        break;
      case 22:
        shift = 62;
        break;
      case 23:
        shift = 254;
        break;
      case 24:
        shift = 36;
        break;
      case 25:
        shift = 86;
        break;
      case 26:
        shift = 4;
        break;
      case 27:
        shift = 33;
        break;
      case 28:
        shift = 26;
        break;
      case 29:
        shift = 221;
        break;
      case 30:
        shift = 47;
        break;
      case 31:
        shift = 250;
        break;
      case 32:
        shift = 241;
        break;
      case 33:
        shift = 37;
        break;
      case 34:
        shift = 102;
        break;
      case 35:
        shift = 20;
        break;
      case 36:
        shift = 232;
        break;
      case 37:
        shift = 255;
        break;
      case 38:
        shift = 203;
        break;
      case 39:
        shift = 237;
        break;
      case 40:
        shift = 249;
        break;
      case 41:
        shift = 128;
        break;
      case 42:
        shift = 77;
        break;
      case 43:
        shift = 96;
        break;
      case 44:
        shift = 190;
        break;
      case 45:
        shift = 40;
        break;
      case 46:
        shift = 208;
        break;
      case 47:
        shift = 91;
        break;
      case 48:
        shift = 227;
        break;
      case 49:
        shift = 200;
        break;
      case 50:
        shift = 152;
        break;
      case 51:
        shift = 123;
        break;
      case 52:
        shift = 13;
        break;
      case 53:
        shift = 240;
        break;
      case 54:
        shift = 76;
        break;
      case 55:
        shift = 195;
        break;
      case 56:
        shift = 53;
        break;
      case 57:
        shift = 5;
        break;
      case 58:
        shift = 121;
        break;
      case 59:
        shift = 133;
        break;
      case 60:
        shift = 88;
        break;
      case 61:
        shift = 145;
        break;
      case 62:
        shift = 112;
        break;
      case 63:
        shift = 150;
        break;
      case 64:
        shift = 186;
        break;
      case 65:
        shift = 120;
        break;
      case 66:
        shift = 226;
        break;
      case 67:
        shift = 125;
        break;
      case 68:
        shift = 251;
        break;
      case 69:
        shift = 209;
        break;
      case 70:
        shift = 243;
        break;
      case 71:
        shift = 3;
        break;
      case 72:
        shift = 108;
        break;
      case 73:
        shift = 92;
        break;
      case 74:
        shift = 75;
        break;
      case 75:
        shift = 180;
        break;
      case 76:
        shift = 119;
        break;
      case 77:
        shift = 94;
        break;
      case 78:
        shift = 90;
        break;
      case 79:
        shift = 73;
        break;
      case 80:
        shift = 87;
        break;
      case 81:
        shift = 11;
        break;
      case 82:
        shift = 95;
        break;
      case 83:
        shift = 101;
        break;
      case 84:
        shift = 185;
        break;
      case 85:
        shift = 238;
        break;
      case 86:
        shift = 233;
        break;
      case 87:
        shift = 247;
        break;
      case 88:
        shift = 242;
        break;
      case 89:
        shift = 212;
        break;
      case 90:
        shift = 46;
        break;
      case 91:
        shift = 104;
        break;
      case 92:
        shift = 21;
        break;
      case 93:
        shift = 8;
        break;
      case 94:
        shift = 174;
        break;
      case 95:
        shift = 181;
        break;
      case 96:
        shift = 74;
        break;
      case 97:
        shift = 7;
        break;
      case 98:
        shift = 67;
        break;
      case 99:
        shift = 115;
        break;
      case 100:
        shift = 99;
        break;
      case 101:
        shift = 167;
        break;
      case 102:
        shift = 103;
        break;
      case 103:
        shift = 229;
        break;
      case 104:
        shift = 10;
        break;
      case 105:
        shift = 58;
        break;
      case 106:
        shift = 149;
        break;
      case 107:
        shift = 51;
        break;
      case 108:
        shift = 148;
        break;
      case 109:
        shift = 228;
        break;
      case 110:
        shift = 137;
        break;
      case 111:
        shift = 252;
        break;
      case 112:
        shift = 122;
        break;
      case 113:
        shift = 45;
        break;
      case 114:
        shift = 106;
        break;
      case 115:
        shift = 54;
        break;
      case 116:
        shift = 12;
        break;
      case 117:
        shift = 205;
        break;
      case 118:
        shift = 166;
        break;
      case 119:
        shift = 16;
        break;
      case 120:
        shift = 111;
        break;
      case 121:
        shift = 28;
        break;
      case 122:
        shift = 230;
        break;
      case 123:
        shift = 31;
        break;
      case 124:
        shift = 59;
        break;
      case 125:
        shift = 0;
        break;
      case 126:
        shift = 211;
        break;
      case 127:
        shift = 113;
        break;
      case 128:
        shift = 124;
        break;
      case 129:
        shift = 143;
        break;
      case 130:
        shift = 134;
        break;
      case 131:
        shift = 156;
        break;
      case 132:
        shift = 196;
        break;
      case 133:
        shift = 184;
        break;
      case 134:
        shift = 171;
        break;
      case 135:
        shift = 198;
        break;
      case 136:
        shift = 153;
        break;
      case 137:
        shift = 213;
        break;
      case 138:
        shift = 177;
        break;
      case 139:
        shift = 100;
        break;
      case 140:
        shift = 132;
        break;
      case 141:
        shift = 89;
        break;
      case 142:
        shift = 81;
        break;
      case 143:
        shift = 109;
        break;
      case 144:
        shift = 220;
        break;
      case 145:
        shift = 78;
        break;
      case 146:
        shift = 72;
        break;
      case 147:
        shift = 188;
        break;
      case 148:
        shift = 44;
        break;
      case 149:
        shift = 222;
        break;
      case 150:
        shift = 170;
        break;
      case 151:
        shift = 214;
        break;
      case 152:
        shift = 187;
        break;
      case 153:
        shift = 210;
        break;
      case 154:
        shift = 66;
        break;
      case 155:
        shift = 147;
        break;
      case 156:
        shift = 192;
        break;
      case 157:
        shift = 204;
        break;
      case 158:
        shift = 179;
        break;
      case 159:
        shift = 245;
        break;
      case 160:
        shift = 225;
        break;
      case 161:
        shift = 146;
        break;
      case 162:
        shift = 84;
        break;
      case 163:
        shift = 130;
        break;
      case 164:
        shift = 236;
        break;
      case 165:
        shift = 162;
        break;
      case 166:
        shift = 29;
        break;
      case 167:
        shift = 1;
        break;
      case 168:
        shift = 191;
        break;
      case 169:
        shift = 82;
        break;
      case 170:
        shift = 63;
        break;
      case 171:
        shift = 126;
        break;
      case 172:
        shift = 24;
        break;
      case 173:
        shift = 207;
        break;
      case 174:
        shift = 165;
        break;
      case 175:
        shift = 218;
        break;
      case 176:
        shift = 114;
        break;
      case 177:
        shift = 83;
        break;
      case 178:
        shift = 27;
        break;
      case 179:
        shift = 161;
        break;
      case 180:
        shift = 216;
        break;
      case 181:
        shift = 85;
        break;
      case 182:
        shift = 199;
        break;
      case 183:
        shift = 194;
        break;
      case 184:
        shift = 18;
        break;
      case 185:
        shift = 42;
        break;
      case 186:
        shift = 244;
        break;
      case 187:
        shift = 202;
        break;
      case 188:
        shift = 246;
        break;
      case 189:
        shift = 224;
        break;
      case 190:
        shift = 160;
        break;
      case 191:
        shift = 41;
        break;
      case 192:
        shift = 248;
        break;
      case 193:
        shift = 139;
        break;
      case 194:
        shift = 22;
        break;
      case 195:
        shift = 163;
        break;
      case 196:
        shift = 217;
        break;
      case 197:
        shift = 2;
        break;
      case 198:
        shift = 19;
        break;
      case 199:
        shift = 117;
        break;
      case 200:
        shift = 23;
        break;
      case 201:
        shift = 154;
        break;
      case 202:
        shift = 9;
        break;
      case 203:
        shift = 234;
        break;
      case 204:
        shift = 144;
        break;
      case 205:
        shift = 141;
        break;
      case 206:
        shift = 189;
        break;
      case 207:
        shift = 151;
        break;
      case 208:
        shift = 61;
        break;
      case 209:
        shift = 173;
        break;
      case 210:
        shift = 56;
        break;
      case 211:
        shift = 116;
        break;
      case 212:
        shift = 201;
        break;
      case 213:
        shift = 17;
        break;
      case 214:
        shift = 239;
        break;
      case 215:
        shift = 142;
        break;
      case 216:
        shift = 182;
        break;
      case 217:
        shift = 169;
        break;
      case 218:
        shift = 57;
        break;
      case 219:
        shift = 65;
        break;
      case 220:
        shift = 158;
        break;
      case 221:
        shift = 129;
        break;
      case 222:
        shift = 97;
        break;
      case 223:
        shift = 68;
        break;
      case 224:
        shift = 48;
        break;
      case 225:
        shift = 135;
        break;
      case 226:
        shift = 138;
        break;
      case 227:
        shift = 38;
        break;
      case 228:
        shift = 55;
        break;
      case 229:
        shift = 64;
        break;
      case 230:
        shift = 49;
        break;
      case 231:
        shift = 164;
        break;
      case 232:
        shift = 131;
        break;
      case 233:
        shift = 71;
        break;
      case 234:
        shift = 79;
        break;
      case 235:
        shift = 69;
        break;
      case 236:
        shift = 183;
        break;
      case 237:
        shift = 155;
        break;
      case 238:
        shift = 39;
        break;
      case 239:
        shift = 35;
        break;
      case 240:
        shift = 98;
        break;
      case 241:
        shift = 176;
        break;
      case 242:
        shift = 197;
        break;
      case 243:
        shift = 70;
        break;
      case 244:
        shift = 25;
        break;
      case 245:
        shift = 235;
        break;
      case 246:
        shift = 34;
        break;
      case 247:
        shift = 215;
        break;
      case 248:
        shift = 175;
        break;
      case 249:
        shift = 206;
        break;
      case 250:
        shift = 178;
        break;
      case 251:
        shift = 168;
        break;
      case 252:
        shift = 6;
        break;
      case 253:
        shift = 159;
        break;
      case 254:
        shift = 157;
        break;
      case 255:
        shift = 43;
        break;

    }
    int key = shift;
    int hash = salt ^ seed;
    int evenKey = (hash & 0xff) - key;
    if (evenKey < 0) {
      evenKey += 256;
    }
    int oddKey = ((hash & 0xffff) >>> 8) - key;
    if (oddKey < 0) {
      oddKey += 256;
    }

    for (int m = 0; m < source.length; m++) {
      if (m % 2 == 0) {
        source[m] ^= evenKey;
        evenKey = ((evenKey << 5) | (evenKey >>> 3)); // rotate-left
        evenKey = (source[m] ^ evenKey) & 0xff; // xor
      } else {
        source[m] ^= oddKey;
        oddKey = ((oddKey << 5) | (oddKey >>> 3)); // rotate-left
        oddKey = (source[m] ^ oddKey) & 0xff; // xor
      }
    }

    return source;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
