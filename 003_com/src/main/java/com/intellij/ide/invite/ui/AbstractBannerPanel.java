/*
 * Lays out a banner with a title label on top and, in the center, a body panel that each subclass
 * builds.
 */
package com.intellij.ide.invite.ui;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A banner over a model: its title above the body that each banner builds.
 */
abstract class AbstractBannerPanel<T> extends AbstractPanel<T> {
  final String title;

  AbstractBannerPanel(short keyHigh, T model, String title, int keyMiddle, int keyLow) {
    super(keyHigh, model, keyMiddle, keyLow);
    this.title = title;
  }

  abstract JPanel createBodyPanel(long key);

  @Override
  void rebuildCards(short keyHigh, int keyMiddle, int keyLow) {
    // Clearing first keeps repeated rebuilds from stacking old labels and bodies.
    removeAll();
    setLayout(new BorderLayout());
    add(new JLabel(title), BorderLayout.NORTH);
    // The key packs keyHigh into bits 48–63, keyMiddle into bits 16–47 and keyLow's low 16 bits
    // into bits 0–15: keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000000020003.
    add(createBodyPanel((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48), BorderLayout.CENTER);
  }
}
