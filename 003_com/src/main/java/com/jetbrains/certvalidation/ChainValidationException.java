package com.jetbrains.certvalidation;

/**
 * A certificate chain that does not lead to the root, or whose link signatures do not hold.
 */
public class ChainValidationException extends Exception {
  public ChainValidationException(Object validator, String message) {
    super(message);
  }
}
