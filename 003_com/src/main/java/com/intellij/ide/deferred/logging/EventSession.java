package com.intellij.ide.deferred.logging;

/**
 * The licence kind of the user, as a usage-statistics value.
 */
public class EventSession {
}
