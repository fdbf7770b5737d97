package com.intellij.ide.consent;

import com.intellij.openapi.util.Disposer;

/**
 * Disposes the consent panel when the session it is shown for ends.
 */
class ConsentPanel$HostCallback implements Runnable {
  private final ConsentPanel panel;

  ConsentPanel$HostCallback(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    Disposer.dispose(panel);
  }
}
