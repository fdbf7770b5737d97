package com.intellij.ide.remote2;

/**
 * A ticket request the licence server has not answered yet.
 */
public class PendingTicketException extends BuildInfoException {
  public PendingTicketException(String message) {
    super(message);
  }
}
