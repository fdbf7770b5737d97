package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

/**
 * Lets the e-mail field be edited only while a state is known.
 */
class EmailFieldUpdater implements ConsentCallback2 {
  private final ConsentPanel panel;
  private final JBTextField field;

  EmailFieldUpdater(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void onCard(CardId card) {
    field.setEditable(card != null);
  }
}
