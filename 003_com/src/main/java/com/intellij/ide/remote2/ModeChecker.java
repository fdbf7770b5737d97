package com.intellij.ide.remote2;

/**
 * The description of the mode a remote session's start-up check runs in.
 */
public class ModeChecker {
}
