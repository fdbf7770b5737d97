package com.intellij.ide.remote2;

/**
 * The visitor that salts and hashes a licence token's value, handed to the token's reflective visit call.
 */
public final class HashSalt {
}
