package com.intellij.ide.t.h;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The registration flow's settings dialog; its exit code tells the flow whether to go on. */
class O extends DialogWrapper {
  O(vC session, long key) {
    super(true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
