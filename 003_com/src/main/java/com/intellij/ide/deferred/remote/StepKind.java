package com.intellij.ide.deferred.remote;

/**
 * The kind of step a session flow is at; its values are read by id.
 */
public enum StepKind {
}
