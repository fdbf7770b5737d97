package com.intellij.ide.t.h;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import java.awt.Frame;

/** The licence error dialog: a message with a row of buttons; its exit code is the chosen button's index (-1 when closed). */
class vW {
  private final Frame owner;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  private int exitCode = -1;

  vW(Frame owner, String message, String title, String[] options, long key, int defaultOption, Icon icon) {
    this.owner = owner;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  void show() {
    exitCode = JOptionPane.showOptionDialog(owner, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon,
                                            options, options[defaultOption]);
  }

  int getExitCode() {
    return exitCode;
  }
}
