// Stand-in for the IDE platform's plug-in descriptor (host code, not part of the plug-in): a loaded plug-in, by name.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();
}
