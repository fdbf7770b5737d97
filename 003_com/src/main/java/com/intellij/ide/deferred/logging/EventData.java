package com.intellij.ide.deferred.logging;

/**
 * The data of one usage event, built field by field before the event is logged.
 */
public class EventData {
}
