package com.intellij.ide.remote2;

/**
 * A licence request the user cancelled.
 */
public class CanceledException extends Exception {
}
