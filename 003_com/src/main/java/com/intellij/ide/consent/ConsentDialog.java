/*
 * Shows a consent's text in a dialog titled with the consent's name, using a read-only,
 * line-wrapping text area built from the stored consent.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * The dialog asking for a data-sharing consent: its text, accepted with OK.
 */
class ConsentDialog extends DialogWrapper {
  final Consent consent;

  /**
   * The version name and the three key parts are not stored; only the consent is kept.
   */
  ConsentDialog(short keyHigh, String versionName, int keyMiddle, int keyLow, Consent consent) {
    super(true);
    this.consent = consent;
    setTitle(consent.getName());
  }

  @Override
  protected JComponent createCenterPanel() {
    // Reads the consent set in the constructor, so that field must be assigned before the dialog
    // builds its panel.
    JTextArea text = new JTextArea(consent.getText());
    text.setEditable(false);
    text.setLineWrap(true);
    return text;
  }
}
