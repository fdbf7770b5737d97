package com.intellij.ide.remote2;

/**
 * A ticket already held elsewhere: the host and owner holding it, the conflict's details and whether a signature is required;
 * read through the reflection helper.
 */
public class TicketConflictException extends Exception {
  private final String host;
  private final String info;
  private final String owner;
  private final boolean signatureRequired;

  public TicketConflictException(String message, String host, String info, String owner, boolean signatureRequired) {
    super(message);
    this.host = host;
    this.info = info;
    this.owner = owner;
    this.signatureRequired = signatureRequired;
  }
}
