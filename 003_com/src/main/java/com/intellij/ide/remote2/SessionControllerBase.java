package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.Handler;
import com.intellij.ide.licensing.SessionState;
import com.intellij.ide.remote.DataSnapshot;

import java.util.Collection;

/**
 * The base of a paid plug-in session's controller: the manager it belongs to and the plug-in id it answers for
 * ({@code null} when the id is not passed on).
 */
public abstract class SessionControllerBase {
  protected final PluginSessionManager manager;
  protected final String pluginId;

  protected SessionControllerBase(PluginSessionManager manager, String pluginId) {
    this.manager = manager;
    this.pluginId = pluginId;
  }

  public abstract boolean confirmDisable(long key);

  public abstract void resetPending(short keyHigh, int keyMid, int keyLow);

  public abstract boolean isSupported(short keyHigh, int keyMid, int keyLow);

  public abstract CacheContext getOwnerId(long key);

  public abstract DataSnapshot getMode(long key);

  public abstract CacheContext getClientId(long key);

  public abstract Collection getPluginIds(long key);

  public abstract SessionState getSession(CacheContext cacheContext, long key);

  public abstract boolean isOwnedBy(CacheContext cacheContext, long key);

  public abstract Collection getChildren(CacheContext cacheContext, long key);

  public abstract SessionState createState(CacheContext cacheContext, long key, Handler handler);

  public abstract String getName(CacheContext cacheContext);

  public abstract void unbind(long key, CacheContext cacheContext);

  public abstract void processPlugins(long key, boolean startup);
}
