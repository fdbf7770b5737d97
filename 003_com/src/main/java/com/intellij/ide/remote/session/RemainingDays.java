package com.intellij.ide.remote.session;

/**
 * The trial runs for this many more days.
 */
final class RemainingDays implements LicenseResult {
    final int days;

    RemainingDays(final int days) {
        this.days = days;
    }
}
