package com.intellij.ide.invite.ui;

import com.intellij.ui.components.JBPanel;

/**
 * A panel bound to its model; the banner builds its content through {@link #rebuildCards}.
 */
abstract class AbstractPanel<T> extends JBPanel<AbstractPanel<T>> {
  final T model;

  AbstractPanel(short keyHigh, T model, int keyMiddle, int keyLow) {
    this.model = model;
  }

  abstract void rebuildCards(short keyHigh, int keyMiddle, int keyLow);

  // The obfuscator's control-flow flags, each at the value its readers' ordinary path takes.
  static boolean isDebugMode() {
    return false;
  }

  static boolean isTraceMode() {
    return true;
  }

  static boolean primaryFlag() {
    return false;
  }

  static boolean secondaryFlag() {
    return true;
  }

  static boolean checksEnabled() {
    return true;
  }

  static boolean checksBypassed() {
    return false;
  }
}
