/*
 * Subinterface of NumericValueBase that declares nothing beyond the inherited accessors.
 */
package com.jetbrains.numeric.api;

public interface NumericValueView extends NumericValueBase {
}
