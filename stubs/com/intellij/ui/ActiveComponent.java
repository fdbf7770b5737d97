// Stand-in for the IDE platform's active components (host code, not part of the plug-in): a component that shows active or not.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  JComponent getComponent();
}
