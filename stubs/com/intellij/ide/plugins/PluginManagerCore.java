// Stand-in for the IDE platform's plug-in manager core (host code, not part of the plug-in): a plug-in counts as the
// vendor's own when its vendor, a setting (ide.plugin.vendor), names it; disabled plug-ins are kept in this process.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManagerCore {
  private static final Set<PluginId> disabled = ConcurrentHashMap.newKeySet();

  /** Disables [id]; true when it was enabled. */
  public static boolean disablePlugin(PluginId id) {
    return disabled.add(id);
  }

  public static boolean isDevelopedByJetBrains(String vendor) {
    return vendor != null && vendor.equals(System.getProperty("ide.plugin.vendor"));
  }

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  /** The enabled plug-ins among those the host loaded (PluginManager). */
  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(
        java.util.Arrays.stream(PluginManager.getPlugins()).filter(IdeaPluginDescriptor::isEnabled).toList());
  }
}
