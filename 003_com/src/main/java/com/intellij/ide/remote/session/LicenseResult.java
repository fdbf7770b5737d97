package com.intellij.ide.remote.session;

/**
 * The outcome of a trial or licence check.
 */
interface LicenseResult {
}
