package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Repaints the e-mail field as its text changes.
 */
class EmailDocumentListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  EmailDocumentListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    field.repaint();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    field.repaint();
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
    field.repaint();
  }
}
