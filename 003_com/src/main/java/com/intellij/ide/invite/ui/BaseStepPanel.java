package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.invite.StepDescriptor;
import com.intellij.ui.components.JBPanel;

/**
 * A step of the invite wizard: a panel over the step's model, refreshed when the model changes.
 */
abstract class BaseStepPanel<T> extends JBPanel<BaseStepPanel<T>> {
  final StepDescriptor step;
  final Object model;

  BaseStepPanel(StepDescriptor step, Object model, long key) {
    this.step = step;
    this.model = model;
  }

  abstract void refresh(short keyHigh, int keyMiddle, int keyLow);
}
