// Stand-in for the IDE's in-product notification dialog (host code, not part of the plug-in): a message dialog for a
// notification the server sent, shown where there is a screen.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public class InProductNotificationDialog {
  private final int level;
  private final long id;
  private int choice = -1;

  public InProductNotificationDialog(Project project, int level, long id) {
    this.level = level;
    this.id = id;
  }

  public static boolean enabled() {
    return !GraphicsEnvironment.isHeadless();
  }

  public void show() {
    choice = JOptionPane.showConfirmDialog(null, "Notification " + id, "Notification", JOptionPane.OK_CANCEL_OPTION,
                                           level > 0 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
  }

  public void handleAction() {
    System.err.println("INFO [in-product notification] " + id + (choice == JOptionPane.OK_OPTION ? " accepted" : " dismissed"));
  }
}
