package com.intellij.ide.deferred.logging;

/**
 * The usage-statistics context a model is counted under.
 */
public class EventContext {
}
