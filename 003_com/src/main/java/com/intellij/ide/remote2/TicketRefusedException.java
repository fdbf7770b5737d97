package com.intellij.ide.remote2;

/**
 * A ticket the licence server refused, with its message.
 */
public class TicketRefusedException extends Exception {
  public TicketRefusedException(String message) {
    super(message);
  }
}
