/*
 * Keeps two separators in step with a scroll pane's vertical scroll bar: when the listened
 * component is shown or hidden, both separators take the bar's current visibility and the panel is
 * laid out again.
 */
package com.intellij.ide.invite.ui;

import com.intellij.util.ui.JBEmptyBorder;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Shows the separators around the entry list while its scroll bar is shown, and hides them with it.
 */
class ScrollBarVisibilityListener extends ComponentAdapter {
  private final LicenseAgreementPanel panel;
  private final JSeparator top;
  private final JSeparator bottom;
  private final JScrollPane pane;

  ScrollBarVisibilityListener(LicenseAgreementPanel panel, JSeparator top, JSeparator bottom, JScrollPane pane,
                              JBEmptyBorder viewBorder, JComponent component) {
    this.panel = panel;
    this.top = top;
    this.bottom = bottom;
    this.pane = pane;
  }

  @Override
  public void componentShown(ComponentEvent event) {
    update();
  }

  @Override
  public void componentHidden(ComponentEvent event) {
    update();
  }

  private void update() {
    // Reads the bar's state at the time of the event, not the event's kind, so shown and hidden
    // events both end in the same check.
    boolean visible = pane.getVerticalScrollBar().isVisible();
    top.setVisible(visible);
    bottom.setVisible(visible);
    // Revalidating makes the panel's layout take in the separators' changed visibility.
    panel.revalidate();
  }
}
