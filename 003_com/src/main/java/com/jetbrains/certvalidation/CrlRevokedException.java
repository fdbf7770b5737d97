package com.jetbrains.certvalidation;

/**
 * A certificate of the chain that a revocation list names.
 */
public class CrlRevokedException extends Exception {
  public CrlRevokedException(Object validator, String message) {
    super(message);
  }
}
