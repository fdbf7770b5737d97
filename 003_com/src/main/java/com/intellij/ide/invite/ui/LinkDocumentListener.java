package com.intellij.ide.invite.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The link field of a connection panel: each edit lays the panel out again.
 */
class LinkDocumentListener implements DocumentListener {
  private final ConnectionPanel2 panel;

  LinkDocumentListener(ConnectionPanel2 panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    panel.revalidate();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    panel.revalidate();
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
    panel.revalidate();
  }
}
