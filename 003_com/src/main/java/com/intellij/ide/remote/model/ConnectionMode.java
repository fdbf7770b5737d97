package com.intellij.ide.remote.model;

/**
 * How a session connects its guests (the state panels compare it with their constants).
 */
public interface ConnectionMode {
}
