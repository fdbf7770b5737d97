package com.intellij.ide.consent;

/**
 * Closes the consent panel when the session's answer is given.
 */
class ConsentPanel$ButtonHandler implements Runnable {
  private final ConsentPanel panel;

  ConsentPanel$ButtonHandler(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.fireClose(0L);
  }
}
