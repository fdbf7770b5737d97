package com.intellij.ide.remote2;

/**
 * A licence server's failure; its text is read through the reflection helper.
 */
public class LicenseServerException extends Exception {
}
