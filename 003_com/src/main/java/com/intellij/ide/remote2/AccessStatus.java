package com.intellij.ide.remote2;

/**
 * Whether a handler's grant allows use; the default status is a static field of this type.
 */
public class AccessStatus {
}
