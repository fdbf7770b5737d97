package com.intellij.ide.remote.consent.view;

import javax.swing.JPanel;

/**
 * The panel of access settings inside the consent dialog.
 */
public class SettingsPanel extends JPanel {
}
