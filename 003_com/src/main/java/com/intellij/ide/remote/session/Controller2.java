package com.intellij.ide.remote.session;

/**
 * The model of a list step: its items, the selected one and the step's action.
 */
public interface Controller2 {
}
