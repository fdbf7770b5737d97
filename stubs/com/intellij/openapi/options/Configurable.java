// Stand-in for the IDE platform's settings page (host code, not part of the plug-in).
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
  JComponent createComponent();
}
