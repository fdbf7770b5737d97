package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/**
 * Lets the e-mail card be used once a state arrives.
 */
class EmailStateListener implements ConsentCallback2 {
  private final ConsentPanel panel;
  private final JEditorPane pane;
  private final JBTextField field;
  private final JButton submit;

  EmailStateListener(ConsentPanel panel, JEditorPane pane, JBTextField field, JButton submit) {
    this.panel = panel;
    this.pane = pane;
    this.field = field;
    this.submit = submit;
  }

  @Override
  public void onCard(CardId card) {
    field.setEnabled(card != null);
    submit.setEnabled(card != null);
  }
}
