package com.intellij.ide.remote;

/**
 * The signed-in account's data as the host holds it, read through its reflective string getters.
 */
public interface Component2 {
}
