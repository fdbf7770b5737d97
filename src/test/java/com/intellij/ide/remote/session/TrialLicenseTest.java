package com.intellij.ide.remote.session;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientSession2;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The trial state of a session's user gives no result: its first reflective lookup needs the hidden key schedule. */
class TrialLicenseTest {
  @Test
  void trialStateIsNotDecidedWithoutTheHiddenKeys() {
    Throwable thrown = assertThrows(Throwable.class, () -> new TrialLicense(null, new CacheContext<>(), new ClientSession2(), 1L));
    Throwable cause = thrown instanceof ExceptionInInitializerError ? thrown.getCause() : thrown;
    assertTrue(cause instanceof UnsupportedOperationException || thrown instanceof NoClassDefFoundError, thrown.toString());
  }
}
