// Stand-in for the IDE platform's settings pages (host code, not part of the plug-in): a page's component, and whether its
// edits differ from the settings, applied or reset; a page may show a component above the settings tree.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  default String getDisplayName() {
    return getClass().getSimpleName();
  }

  /** What a page above the settings tree may ask of the dialog (a dialog that shows none of these ignores them). */
  interface TopComponentController {
    default void setLeftComponent(java.awt.Component component) {
    }

    default void showProgress(boolean show) {
    }

    default void showProject(boolean show) {
    }
  }

  /** A page that is a project's or the application's, as it says. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls by itself. */
  interface NoScroll {
  }

  /** A page that draws its own margins. */
  interface NoMargin {
  }

  /** A page that says whether it stands for a page of the given class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}
