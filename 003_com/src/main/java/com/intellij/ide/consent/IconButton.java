package com.intellij.ide.consent;

import javax.swing.JButton;

/**
 * A product's icon button on the consent panel.
 */
class IconButton extends JButton {
  private final ConsentPanel panel;

  IconButton(ConsentPanel panel) {
    this.panel = panel;
  }
}
