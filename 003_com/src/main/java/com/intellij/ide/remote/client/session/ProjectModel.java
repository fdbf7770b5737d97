package com.intellij.ide.remote.client.session;

/**
 * The model of a session's project: statistics count it under its own context.
 */
public interface ProjectModel {
}
