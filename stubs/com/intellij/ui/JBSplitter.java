// Stand-in for the IDE platform's splitter (host code, not part of the plug-in): two components side by side.
package com.intellij.ui;

import javax.swing.JSplitPane;

public class JBSplitter extends JSplitPane {
}
