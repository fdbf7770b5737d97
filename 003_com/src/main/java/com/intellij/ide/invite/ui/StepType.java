package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.invite.StepDescriptor;

/**
 * The kind of an invite wizard step.
 */
class StepType implements StepDescriptor {
}
