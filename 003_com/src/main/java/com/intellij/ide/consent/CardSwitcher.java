package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/**
 * Shows the consent panel's card for the state reached.
 */
class CardSwitcher implements ConsentCallback2 {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void onCard(CardId card) {
    layout.show(cards, card.name());
    panel.revalidate();
    panel.repaint();
  }
}
