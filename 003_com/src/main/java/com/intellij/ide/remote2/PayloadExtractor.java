package com.intellij.ide.remote2;

/**
 * The visitor that takes a licence token's payload, handed to the token's reflective visit call.
 */
public final class PayloadExtractor {
}
