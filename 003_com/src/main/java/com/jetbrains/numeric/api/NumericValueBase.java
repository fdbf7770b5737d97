/*
 * Subinterface of NumericValue that adds no members of its own.
 */
package com.jetbrains.numeric.api;

public interface NumericValueBase extends NumericValue {
}
