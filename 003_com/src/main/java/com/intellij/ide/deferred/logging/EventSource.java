package com.intellij.ide.deferred.logging;

/**
 * Where a usage event came from: the place in the UI that started it.
 */
public class EventSource {
}
