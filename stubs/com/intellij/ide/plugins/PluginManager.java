// Stand-in for the IDE platform's plug-in manager (host code, not part of the plug-in): the plug-ins the host has loaded (none besides this one here).
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager {
  private static final List<IdeaPluginDescriptor> plugins = new CopyOnWriteArrayList<>();

  public static IdeaPluginDescriptor[] getPlugins() {
    return plugins.toArray(new IdeaPluginDescriptor[0]);
  }
}
