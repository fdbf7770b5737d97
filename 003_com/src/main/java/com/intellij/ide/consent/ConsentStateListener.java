package com.intellij.ide.consent;

/**
 * Lays the consent panel out again when its state changes while its cards stay.
 */
class ConsentStateListener implements ConsentCallback2 {
  private final ConsentPanel panel;

  ConsentStateListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onCard(CardId card) {
    panel.revalidate();
    panel.repaint();
  }
}
