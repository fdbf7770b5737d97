/*
 * Checked exception type with no message, cause or fields of its own.
 */
package com.intellij.crypt.strings;

public class DecryptionException extends Exception {}
