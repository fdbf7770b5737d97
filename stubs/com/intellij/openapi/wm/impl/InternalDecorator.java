// Stand-in for the IDE platform's tool window decorator (host code, not part of the plug-in): the panel around a tool window's content.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator() {
    super(new BorderLayout());
  }
}
