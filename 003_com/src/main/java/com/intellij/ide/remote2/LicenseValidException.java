package com.intellij.ide.remote2;

/**
 * A licence the server found not valid.
 */
public class LicenseValidException extends BuildInfoException {
  public LicenseValidException(String message) {
    super(message);
  }
}
