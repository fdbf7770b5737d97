// Stand-in for the IDE platform's theme colours (host code, not part of the plug-in): the light colour, or the one the
// look and feel names.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  private final Color dark;

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
    this.dark = dark;
  }

  public static JBColor namedColor(String name, Color defaultColor) {
    Color named = UIManager.getColor(name);
    Color color = named != null ? named : defaultColor;
    return color instanceof JBColor jb ? jb : new JBColor(color, color);
  }
}
