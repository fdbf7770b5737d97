// Stand-in for the IDE platform's browser launcher (host code, not part of the plug-in): the desktop's browser where
// there is one, else the address is printed.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch (Exception e) {
      System.err.println("WARN [browser] " + e);
    }
    System.err.println("INFO [browser] open " + url);
  }
}
