package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The connection consent dialog of a session: it shows the prompt for the session, whose content the session's consent
 * panel fills.
 */
class EapConsentDialog extends DialogWrapper {
  final ClientSession session;
  final ConsentPrompt prompt;
  final String versionName;

  EapConsentDialog(short keyHigh, ClientSession session, ConsentPrompt prompt, String versionName, int keyMiddle, int keyLow) {
    super(true);
    this.session = session;
    this.prompt = prompt;
    this.versionName = versionName;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
