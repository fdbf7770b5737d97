package com.intellij.ide.remote.session;

/**
 * The licence or trial has expired, or there is none.
 */
final class ExpiredLicense implements LicenseResult {
}
