package com.intellij.ide.remote.model;

/**
 * The access a guest is given.
 */
public class AccessMode {
}
