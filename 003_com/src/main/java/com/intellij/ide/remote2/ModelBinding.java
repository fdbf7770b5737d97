package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;

/**
 * The build-info source of a licensing context: the IDE's build and release dates and the licence filter
 * (`BuildInfoProvider`) for the context a licensing provider serves.
 */
public class ModelBinding extends BuildInfoProvider {
  private final CacheContext context;
  private final String name;
  private final int mode;

  ModelBinding(long key, CacheContext context) {
    this(key, context, null, 0);
  }

  public ModelBinding(short keyHigh, int keyMid, CacheContext context, String name, int mode, int keyLow) {
    this((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48, context, name, mode);
  }

  private ModelBinding(long key, CacheContext context, String name, int mode) {
    this.context = context;
    this.name = name;
    this.mode = mode;
  }
}
