package com.jetbrains.codeWithMe.security

/**
 * Checks a licence confirmation stamp against the licence token it was issued for.
 * The stamp's format and the key that signs it are not in the sources, so no stamp can be shown to hold: every one is rejected.
 */
class StampVerifier(private val stamp: String) {
  fun rejects(token: String): Boolean = true
}
