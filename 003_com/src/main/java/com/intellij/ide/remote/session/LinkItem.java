package com.intellij.ide.remote.session;

import javax.swing.Icon;

/**
 * One link row of a session panel: its text, its icon and the address it opens.
 */
public final class LinkItem {
    final String text;
    final Icon icon;
    final String target;

    public LinkItem(String text, Icon icon, String target, long key) {
        this.text = text;
        this.icon = icon;
        this.target = target;
    }
}
