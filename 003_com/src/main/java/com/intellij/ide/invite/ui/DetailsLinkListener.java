package com.intellij.ide.invite.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The details link of the options panel: a click expands or collapses the hint.
 */
class DetailsLinkListener implements HyperlinkListener {
  private final ExpandableOptionsPanel panel;

  DetailsLinkListener(ExpandableOptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      panel.onArrowClicked();
    }
  }
}
