package com.intellij.ide.deferred.logging;

/**
 * Why a connection failed, as the usage events log it: no connector could be used, or anything else.
 */
public enum ErrorKind {
  CONNECTOR_UNAVAILABLE,
  OTHER
}
