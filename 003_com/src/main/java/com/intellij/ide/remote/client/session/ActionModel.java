package com.intellij.ide.remote.client.session;

/**
 * The model of a session action: statistics count it under its own context.
 */
public interface ActionModel {
}
