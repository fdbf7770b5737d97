package com.intellij.ide.remote2;

import java.util.Date;

/**
 * A query a licence item's values answer for a text and its date (handed to their reflective lookup).
 */
public final class tn {
  private final String text;
  private final Date date;

  public tn(String text, Date date, long key) {
    this.text = text;
    this.date = date;
  }

  public String getText() {
    return text;
  }

  public Date getDate() {
    return date;
  }
}
