package com.intellij.ide.remote;

/**
 * The presenter of a consent dialog: it stores or applies what the user chose.
 */
public interface ActionHandler {
}
