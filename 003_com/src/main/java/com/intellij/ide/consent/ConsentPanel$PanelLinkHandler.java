package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/**
 * Shows the consent panel's help link once a state arrives.
 */
class ConsentPanel$PanelLinkHandler implements ConsentCallback2 {
  private final ConsentPanel panel;
  private final ActionLink link;

  ConsentPanel$PanelLinkHandler(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void onCard(CardId card) {
    link.setVisible(card != null);
  }
}
