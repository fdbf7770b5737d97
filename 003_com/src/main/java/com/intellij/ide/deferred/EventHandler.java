package com.intellij.ide.deferred;

/**
 * The description that a licensed session carries (its owner's text, shown to the user).
 */
public class EventHandler {
}
