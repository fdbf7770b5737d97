package com.intellij.ide.remote;

/**
 * The client's environment: its build and the configuration its feedback link is made from.
 */
public interface ClientEnvironment {
}
