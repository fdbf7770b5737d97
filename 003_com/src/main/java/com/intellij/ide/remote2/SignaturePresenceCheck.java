package com.intellij.ide.remote2;

/**
 * The visitor that tells whether a licence token carries a signature, handed to the token's reflective visit call.
 */
public final class SignaturePresenceCheck {
}
