// Stand-in for the IDE platform's dark-theme colours (host code, not part of the plug-in).
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
}
