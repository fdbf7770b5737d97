package com.intellij.ide.t.h;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** The notice the registration flow shows at its end: the session's text for the chosen licence item. */
class Q extends DialogWrapper {
  private final String text;

  Q(short keyHigh, int keyMiddle, int keyLow, String text) {
    super(true);
    this.text = text;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(text);
  }
}
