package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens, in the browser, a link clicked in the consent panel's e-mail text.
 */
class EmailHyperlinkListener implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  EmailHyperlinkListener(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(event.getDescription());
    }
  }
}
