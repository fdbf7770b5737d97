/*
 * Read-only contract for a numeric value: its magnitude as a BigInteger plus a separate integer
 * sign.
 */
package com.jetbrains.numeric.api;

import java.math.BigInteger;

public interface NumericValue {

  public BigInteger getValue();

  public int getSign();
}
