package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * Shows the "waiting…" row while a state is pending.
 */
class WaitingBoxListener implements ConsentCallback2 {
  private final ConsentPanel panel;
  private final JBBox box;

  WaitingBoxListener(ConsentPanel panel, JBBox box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void onCard(CardId card) {
    box.setVisible(card != null);
  }
}
