package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * The about dialog's Connect button: connects the session in the background and is off until the attempt ends.
 * The key of the obfuscated build's call is not in the sources: it passes 0.
 */
final class ConnectAction extends AbstractAction {
  private final RemoteAboutActions actions;

  ConnectAction(RemoteAboutActions actions, String name) {
    super(name);
    this.actions = actions;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    actions.connect(() -> setEnabled(false), () -> setEnabled(true), 0L);
  }
}
