// Stand-in for the IDE platform's settings pages (host code, not part of the plug-in): a page's component, and whether its
// edits differ from the settings, applied or reset; a page may show a component above the settings tree.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  default String getDisplayName() {
    return getClass().getSimpleName();
  }

  /** What a page above the settings tree may ask of the dialog. */
  interface TopComponentController {
  }

  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}
