package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import javax.swing.JCheckBox;

/**
 * A consent the user can give or withhold on the consent panel: its name, ticked when accepted.
 */
class ConsentHolder extends JCheckBox {
  private final Consent consent;

  ConsentHolder(short keyHigh, int keyMid, int keyLow, Consent consent) {
    super(consent.getName(), consent.isAccepted());
    this.consent = consent;
    setOpaque(false);
  }
}
