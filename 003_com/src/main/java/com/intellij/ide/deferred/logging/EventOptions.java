package com.intellij.ide.deferred.logging;

/**
 * The options a usage event reports: which of the session's options are on.
 */
public class EventOptions {
}
