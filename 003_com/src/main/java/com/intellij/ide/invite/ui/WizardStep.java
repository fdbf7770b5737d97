package com.intellij.ide.invite.ui;

/**
 * A wizard step's action, run when the user goes on from the step.
 */
interface WizardStep {
  void perform(long key);
}
