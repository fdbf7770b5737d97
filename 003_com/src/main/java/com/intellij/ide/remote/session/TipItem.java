package com.intellij.ide.remote.session;

/**
 * One tip option of a session: its title and text.
 */
public final class TipItem {
    final String title;
    final String text;

    TipItem(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
