package com.intellij.ide.deferred;

/** A licence item's entry in a session, which holds the item's licence entry. */
public class S {
}
