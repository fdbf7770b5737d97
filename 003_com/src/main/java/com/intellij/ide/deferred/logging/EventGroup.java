package com.intellij.ide.deferred.logging;

/**
 * A group of usage events: the event ids and fields a logged event is built from.
 */
public class EventGroup {
}
