package com.jetbrains.codeWithMe.certpath;

/** A certificate path or an invite link that is not accepted. */
public class CertPathException extends Exception {
  public CertPathException(String message) {
    super(message);
  }

  public CertPathException(String message, Throwable cause) {
    super(message, cause);
  }
}
