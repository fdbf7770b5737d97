package com.intellij.ide.remote2;

/**
 * The visitor that tells whether a licence token must not outlive its expiry, handed to the token's reflective visit call.
 */
public final class ExtraCheck {
}
