/*
 * Base for numeric values whose toString is produced by reflection. It invokes a method resolved
 * by MemberResolver on this instance, then invokes a second resolved method on that result and
 * casts its return to String. Subclasses supply getValue and getSign. A static key gets a default
 * during class initialization and can be replaced with setKey.
 */
package com.jetbrains.numeric.impl;

import app.reflect.MemberResolver;
import com.jetbrains.numeric.api.NumericValueBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public abstract class AbstractNumericValue implements NumericValueBase {
  public abstract BigInteger getValue();

  public abstract int getSign();

  @Override
  public String toString() {
    try {
      // Both calls are resolved and invoked reflectively through the helper.
      long lookupKey = 33753117674824L;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(-4027584322441833851L, lookupKey);
      Object result;
      try {
        // Unwrapping the target exception lets callers see what the invoked method threw instead
        // of InvocationTargetException.
        result = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formatArgs = MemberResolver.args(16);
      Method formatMethod = MemberResolver.resolveMethod(-3973839253895280645L, lookupKey);
      try {
        return (String) formatMethod.invoke(result, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw only satisfies the compiler, and checked exceptions
      // pass out undeclared.
      throw sneakyThrow(thrown);
    }
  }

  private static String key;
  static {
    // The default applies only when no key is set yet.
    if (getKey() == null) setKey("X8P0p");
  }
  public static void setKey(String k) {
    key = k;
  }
  public static String getKey() {
    return key;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
