package com.intellij.ide.remote2;

/**
 * The visitor that renders a licence token's kind, handed to the token's reflective render call.
 */
public final class Mode2Check {
}
