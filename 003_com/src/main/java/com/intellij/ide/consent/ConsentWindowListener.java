/*
 * Cancels the wrapped dialog when its window is asked to close, so closing the window takes the
 * same path as the dialog's Cancel action.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing a consent dialog's window cancels the dialog.
 */
class ConsentWindowListener extends WindowAdapter {
  private final DialogWrapper dialog;

  ConsentWindowListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent event) {
    dialog.doCancelAction();
  }
}
