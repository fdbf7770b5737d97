package com.intellij.ide.deferred;

/**
 * What a channel's licence report comes back as.
 */
public interface ReportResult {
}
