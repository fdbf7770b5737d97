// Stand-in for the IDE platform's scroll pane (host code, not part of the plug-in).
package com.intellij.ui.components;

import javax.swing.JScrollPane;

public class JBScrollPane extends JScrollPane {
}
