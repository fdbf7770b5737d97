/*
 * Each activated link click flips a shared open flag, shows or hides the editor pane to match, and
 * revalidates the panel so its layout follows.
 */
package com.intellij.ide.remote;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A link that opens or closes a pane of its panel.
 */
final class ToggleHyperlinkListener implements HyperlinkListener {
    private final JPanel panel;
    /**
     * The flag comes from the caller, so any other holder of the same AtomicBoolean sees this open
     * state.
     */
    private final AtomicBoolean opened;
    private final JEditorPane pane;

    ToggleHyperlinkListener(final JPanel panel, final AtomicBoolean opened, final JEditorPane pane) {
        this.panel = panel;
        this.opened = opened;
        this.pane = pane;
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent e) {
        // Hover events are ignored and only activation toggles: false becomes true and the pane
        // shows, and a second click hides it again.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            opened.set(!opened.get());
            pane.setVisible(opened.get());
            panel.revalidate();
        }
    }
}
