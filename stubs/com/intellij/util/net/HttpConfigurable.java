// Stand-in for the IDE platform's HTTP proxy settings (host code, not part of the plug-in): a box that edits the JVM's
// proxy host and port (http.proxyHost, http.proxyPort).
package com.intellij.util.net;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.GridLayout;

public final class HttpConfigurable {
  /** Shows the proxy settings over {@code parent}; true when they were changed. */
  public static boolean editConfigurable(JComponent parent) {
    JTextField host = new JTextField(System.getProperty("http.proxyHost", ""), 20);
    JTextField port = new JTextField(System.getProperty("http.proxyPort", ""), 6);
    JPanel panel = new JPanel(new GridLayout(2, 2));
    panel.add(new JLabel("Host:"));
    panel.add(host);
    panel.add(new JLabel("Port:"));
    panel.add(port);
    if (JOptionPane.showConfirmDialog(parent, panel, "HTTP Proxy", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
      return false;
    }
    for (String[] setting : new String[][]{{"http.proxyHost", host.getText().trim()}, {"http.proxyPort", port.getText().trim()}}) {
      if (setting[1].isEmpty()) System.clearProperty(setting[0]);
      else System.setProperty(setting[0], setting[1]);
    }
    return true;
  }
}
