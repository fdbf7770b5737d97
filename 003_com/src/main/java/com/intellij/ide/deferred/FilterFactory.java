package com.intellij.ide.deferred;

/**
 * A licence filter: false for a missing item, true for an accepted one; a failed check throws.
 */
@FunctionalInterface
public interface FilterFactory {
  boolean accept(Object item);
}
