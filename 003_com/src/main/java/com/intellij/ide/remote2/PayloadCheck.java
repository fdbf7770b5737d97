package com.intellij.ide.remote2;

/**
 * The visitor that checks a licence token's payload, handed to the token's reflective visit call.
 */
public final class PayloadCheck {
}
