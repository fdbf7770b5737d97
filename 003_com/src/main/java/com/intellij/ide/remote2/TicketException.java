package com.intellij.ide.remote2;

/**
 * A ticket request the licence server's agreement check refused, with its message when it gave one.
 */
public class TicketException extends Exception {
  public TicketException() {
  }

  public TicketException(String message) {
    super(message);
  }
}
