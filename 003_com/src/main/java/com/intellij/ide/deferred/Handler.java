package com.intellij.ide.deferred;

/**
 * The licensing handler of one context: its grant and access status are read reflectively.
 */
public class Handler {
}
