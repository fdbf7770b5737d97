package com.intellij.ide.remote2;

/**
 * A licence that cannot be obtained or accepted, with the reason shown to the user and, when known, what to do about it.
 */
public class BuildInfoException extends Exception {
  private final String details;

  public BuildInfoException(String message) {
    this(message, null);
  }

  public BuildInfoException(String message, String details) {
    super(message);
    this.details = details;
  }
}
