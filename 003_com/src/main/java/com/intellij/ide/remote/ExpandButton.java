/*
 * A button drawn without a border or a filled background whose clicks run a given toggle task.
 */
package com.intellij.ide.remote;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat button that opens or closes a section.
 */
final class ExpandButton extends JButton {
    private ExpandButton(final String text, final Icon icon) {
        super(text, icon);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    /**
     * The constructor is private, so this factory is the only way to create the button; the key
     * plays no part.
     */
    static ExpandButton createFor(final String text, final Icon icon, final long key, final Runnable toggle) {
        final ExpandButton button = new ExpandButton(text, icon);
        button.addActionListener(e -> toggle.run());
        return button;
    }
}
