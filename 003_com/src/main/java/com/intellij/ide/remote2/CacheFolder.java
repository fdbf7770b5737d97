package com.intellij.ide.remote2;

import java.util.Date;

/**
 * A licence that carries its own token (an evaluation licence), read through its reflective getters.
 */
public interface CacheFolder {
  String getSubject(long key);

  LicenseToken getToken(long key);

  String getProductCode(short keyHigh, int keyMid, int keyLow);

  Date getExpiryDate(long key);

  Date getStartDate(long key);

  boolean isValid(long key);

  boolean checkEnabled(boolean reconnect, long key);

  boolean isConfirmed(long key);

  int getVersion(long key);
}
