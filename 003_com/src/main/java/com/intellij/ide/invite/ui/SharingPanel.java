package com.intellij.ide.invite.ui;

import com.intellij.ui.components.JBPanel;

/**
 * The sharing panel of an invite: it holds the expandable options and is laid out again when they change.
 */
class SharingPanel extends JBPanel<SharingPanel> {
}
