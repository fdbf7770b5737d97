package com.intellij.ide.remote.session;

/**
 * The model of a session step.
 */
public interface StepModel {
}
