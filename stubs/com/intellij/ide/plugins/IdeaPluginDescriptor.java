// Stand-in for the IDE platform's plug-in descriptor (host code, not part of the plug-in): a loaded plug-in, by name.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  String getName();

  /** A plug-in here is known by its name. */
  default PluginId getPluginId() {
    return PluginId.getId(getName());
  }

  /** A loaded plug-in is enabled unless its descriptor says otherwise. */
  default boolean isEnabled() {
    return true;
  }

  /** The code of the product a paid plug-in is sold as; none for a free one. */
  default String getProductCode() {
    return null;
  }
}
