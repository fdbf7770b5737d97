package com.intellij.ide.remote.session;

import com.intellij.ide.deferred.CacheFormatException;

/**
 * The session has no connector that can be used; the usage events log it apart from other failures.
 */
final class ConnectorUnavailableException extends CacheFormatException {
  ConnectorUnavailableException(String message, long key) {
    super(null, message, key);
  }
}
