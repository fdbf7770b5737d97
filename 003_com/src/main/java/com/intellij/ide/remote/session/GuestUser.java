package com.intellij.ide.remote.session;

/**
 * The user takes part as a guest, with no licence of their own.
 */
final class GuestUser implements LicenseResult {
}
