package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;
import javax.swing.BoxLayout;

/**
 * An empty box that keeps a place on the consent panel.
 */
class SpacerBox extends JBBox {
  SpacerBox(int size) {
    super(BoxLayout.X_AXIS);
    add(javax.swing.Box.createHorizontalStrut(size));
  }
}
