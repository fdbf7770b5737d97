package com.intellij.ide.remote;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import java.awt.BorderLayout;

/**
 * The line above the consent dialog's buttons.
 */
public class ConsentSeparatorPanel extends JPanel {
    final Object owner;

    public ConsentSeparatorPanel(final SessionInfo owner, final long key) {
        super(new BorderLayout());
        this.owner = owner;
        add(new JSeparator(), BorderLayout.NORTH);
    }

    public ConsentSeparatorPanel(final long key, final com.intellij.ide.consent.ClientSession owner) {
        super(new BorderLayout());
        this.owner = owner;
        add(new JSeparator(), BorderLayout.NORTH);
    }
}
