package com.intellij.ide.remote;

import javax.swing.JPanel;

/**
 * A panel of the remote dialogs that opens others, such as the licence-entry chooser.
 */
public abstract class AbstractPanel extends JPanel {
}
