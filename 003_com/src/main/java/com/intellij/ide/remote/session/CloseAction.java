package com.intellij.ide.remote.session;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * The about dialog's Close button: closes the window it is in.
 */
final class CloseAction extends AbstractAction {
  CloseAction(RemoteAboutActions actions, String name) {
    super(name);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Window window = SwingUtilities.getWindowAncestor((Component) event.getSource());
    if (window != null) {
      window.dispose();
    }
  }
}
