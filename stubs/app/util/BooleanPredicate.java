// Stand-in for the bundled graph library's core: a yes or no for each object.
package app.util;

public abstract class BooleanPredicate {
  public abstract boolean getBool(Object o);
}
