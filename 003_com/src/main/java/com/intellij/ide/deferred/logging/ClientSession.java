package com.intellij.ide.deferred.logging;

/**
 * The client session a usage event is logged in (its context).
 */
public class ClientSession {
}
