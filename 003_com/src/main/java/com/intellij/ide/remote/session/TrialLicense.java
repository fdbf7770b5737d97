package com.intellij.ide.remote.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionInfo;
import com.intellij.ide.remote.session.AuthPanel;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.remote.session.SessionState;
import app.reflect.MemberResolver;
import org.jetbrains.annotations.NotNull;

class TrialLicense extends ProxyHandler implements Expirable {
    TrialLicense(@NotNull final ClientSession session, @NotNull final CacheContext cachedValue, @NotNull ClientSession2 clientSession, final long k)
            throws IllegalAccessException {
        super(session, k ^ 0x4cbf2779caccL, cachedValue, clientSession,
                (AuthPanel) MemberResolver.resolveField(-7893903790199952229L, k).get(null));
        final long k1 = k ^ 0x2984c2eb3810L;
        final long k2 = k ^ 0x14c7b03078bcL;
        try {
            final Object trial = MemberResolver.resolveField(-7839947607101365666L, k).get(null);

            // resolves to checkLicense(cachedValue, k1, clientSession)
            final Object[] checkArgs = MemberResolver.args(cachedValue, k1, clientSession);
            final Method checkLicense = MemberResolver.resolveMethod(-7765781800664413826L, k);
            final Object licenseResult;
            try {
                licenseResult = checkLicense.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final Object[] expirableArgs = MemberResolver.args(k2, trial, licenseResult);
            final Method expirableFrom = MemberResolver.resolveMethod(-7909244831790117220L, k);
            try {
                expirableFrom.invoke(this, expirableArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static LicenseResult checkLicense(@NotNull final CacheContext cases, @NotNull final long k, @NotNull ClientSession2 clientSession) {
        try {
            final long k1 = k ^ 0x6f6db7dc973eL;
            final long k2 = k ^ 0x7bb50b7b8aa3L;
            final long k3 = k ^ 0x70ccdc2d5c8L;
            final long k4 = k ^ 0x71de88fb2e42L;
            final long k5 = k ^ 0x328d5c3dc294L;
            final long k6 = k ^ 0x68543f14877cL;
            final long k7 = k ^ 0x749e4702c64aL;
            // the last key is passed on split into three parts
            final int id1 = (int) (k7 >>> 48);
            final int id2 = (int) (k7 << 16 >>> 32);
            final int id3 = (int) (k7 << 48 >>> 48);

            final Object[] stateArgs = MemberResolver.args(k1);
            final Method stateGetter = MemberResolver.resolveMethod(-6155747013400509037L, k);
            final SessionState state;
            try {
                state = (SessionState) stateGetter.invoke(clientSession, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (state == (SessionState) MemberResolver.resolveField(-6225732307422534815L, k).get(null)) {
                return new ExpiredLicense();
            }

            final Method sessionInfoGetter = MemberResolver.resolveMethod(-6195168734422972770L, k);
            final SessionInfo guestSessionInfo;
            try {
                guestSessionInfo = (SessionInfo) sessionInfoGetter.invoke(clientSession, MemberResolver.args(cases, k2));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guestSessionInfo == null) {
                return new GuestUser();
            }

            final Object[] activeArgs = MemberResolver.args(k3);
            final Method activeCheck = MemberResolver.resolveMethod(-6225894290921122935L, k);
            final boolean isActive;
            try {
                isActive = (Boolean) activeCheck.invoke(guestSessionInfo, activeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!isActive) {
                return new GuestUser();
            }

            final Method caseItemGetter = MemberResolver.resolveMethod(-6240233998757825581L, k);
            final CacheItem caseItem;
            try {
                caseItem = (CacheItem) caseItemGetter.invoke(guestSessionInfo, MemberResolver.args(k4));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (caseItem == null) {
                return new ExpiredLicense();
            }

            final Object[] disabledArgs = MemberResolver.args(k5);
            final Method disabledCheck = MemberResolver.resolveMethod(-6239959425865320579L, k);
            final boolean disabled;
            try {
                disabled = (Boolean) disabledCheck.invoke(caseItem, disabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (disabled) {
                return new ExpiredLicense();
            }

            final Method expirationGetter = MemberResolver.resolveMethod(-6192102665089151102L, k);
            final Date expiration;
            try {
                expiration = (Date) expirationGetter.invoke(caseItem, MemberResolver.args(k6));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (expiration == null) {
                return new ExpiredLicense();
            }

            final Method toInstant = MemberResolver.resolveMethod(-6089879291262372860L, k);
            final Instant expirationInstant;
            try {
                expirationInstant = (Instant) toInstant.invoke(expiration, MemberResolver.emptyArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Instant bufferDate = expirationInstant.plus(1L, ChronoUnit.DAYS);
            final Instant today = Instant.now();
            if (today.isAfter(bufferDate)) {
                return new ExpiredLicense();
            }
            final int daysLeft = (int) ChronoUnit.DAYS.between(today, bufferDate);

            final Object[] startArgs = MemberResolver.args((short) id1, id2, id3);
            final Method startGetter = MemberResolver.resolveMethod(-6216900172983583694L, k);
            final Object startDate;
            try {
                startDate = startGetter.invoke(caseItem, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] noArgs = MemberResolver.emptyArgs();
            final Method startToInstant = MemberResolver.resolveMethod(-6089879291262372860L, k);
            final Instant start;
            try {
                start = (Instant) startToInstant.invoke(startDate, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final int remainingDays = Math.min(Math.max((int) ChronoUnit.DAYS.between(start, bufferDate), 0), daysLeft + 1);
            return new RemainingDays(remainingDays);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
