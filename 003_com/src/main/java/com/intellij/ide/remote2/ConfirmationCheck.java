package com.intellij.ide.remote2;

/**
 * The visitor that tells whether a licence has been confirmed, handed to the token's reflective visit call.
 */
public final class ConfirmationCheck {
}
