package com.intellij.ide.remote2;

/**
 * A licence that cannot be obtained or accepted, with the reason shown to the user.
 */
public class BuildInfoException extends Exception {
  public BuildInfoException(String message) {
    super(message);
  }
}
