package com.intellij.ide.deferred.logging;

/**
 * The holder the logger keeps pending until it is released or cancelled.
 */
public class PendingHolder {
  final FusEventLogger logger;
  final long key;

  PendingHolder(FusEventLogger logger, long key) {
    this.logger = logger;
    this.key = key;
  }
}
