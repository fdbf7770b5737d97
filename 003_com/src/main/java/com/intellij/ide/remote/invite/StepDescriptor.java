package com.intellij.ide.remote.invite;

/**
 * What describes a step of the invite wizard.
 */
public interface StepDescriptor {
}
