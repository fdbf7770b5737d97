package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * The about dialog's button named after the application: opens the session's link in the browser.
 * The key of the obfuscated build's call is not in the sources: it passes 0.
 */
final class ApplicationAction extends AbstractAction {
  private final RemoteAboutActions actions;

  ApplicationAction(RemoteAboutActions actions, String name) {
    super(name);
    this.actions = actions;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    actions.openBrowser(0L);
  }
}
