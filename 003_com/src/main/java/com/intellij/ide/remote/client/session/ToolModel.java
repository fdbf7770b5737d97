package com.intellij.ide.remote.client.session;

/**
 * The model of a session's tool: statistics count it under its own context.
 */
public interface ToolModel {
}
