package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;

/**
 * The build-info source of a licensing context: the IDE's build and release dates and the licence filter
 * (`BuildInfoProvider`) for the context a licensing provider serves.
 */
class ModelBinding extends BuildInfoProvider {
  private final CacheContext context;

  ModelBinding(long key, CacheContext context) {
    this.context = context;
  }
}
