package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.remote.DataSnapshot;

/**
 * The paid plug-in controller in the form a remote session's component extends: its key comes split in three, and its
 * start-up processing runs through {@link #runInitialStart}, which the component overrides.
 */
abstract class RemoteBase extends SessionPluginController {
  RemoteBase(short keyHigh, PluginSessionManager manager, String sessionId, CacheContext context, DataSnapshot snapshot,
             int keyMid, ModeChecker mode, EventHandler eventHandler, String pluginId, int keyLow) {
    super(manager, sessionId, context, snapshot, eventHandler,
          (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48, pluginId);
  }

  public void runInitialStart(long key, boolean firstTime) {
    super.processPlugins(key, firstTime);
  }

  @Override
  public void processPlugins(long key, boolean startup) {
    runInitialStart(key, startup);
  }
}
