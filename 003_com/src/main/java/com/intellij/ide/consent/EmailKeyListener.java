package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Fires the e-mail field's action when Enter is typed in it.
 */
class EmailKeyListener extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  EmailKeyListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      field.postActionEvent();
    }
  }
}
