package com.intellij.ide.remote;

import javax.swing.JLabel;

/**
 * A label showing an icon, such as the arrow of an expandable hint.
 */
public class IconLabel extends JLabel {
}
