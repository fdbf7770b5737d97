package com.intellij.ide.remote2;

/**
 * A repeated licence request that failed, with the reason the server or the client gave.
 */
public class TicketRequestException extends Exception {
  private final String errorCode;

  public TicketRequestException(String errorCode) {
    super(errorCode);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }
}
