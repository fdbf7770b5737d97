package com.intellij.ide.remote2;

import java.util.Date;

/**
 * A licence that expired, and when.
 */
public class ExpiredException extends Exception {
  private final Date date;

  public ExpiredException(long key, Date date) {
    this.date = date;
  }
}
