package com.intellij.ide.remote2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects, in order, the values of the JSON that {@link ReflectiveJsonCodec#invokeOnInstance} walks, as the arguments of a call.
 */
final class VarargsInvocation implements JsonHandler {
  private final List<String> arguments = new ArrayList<>();

  VarargsInvocation(CallContext[] rest, CallContext context, long key) {
  }

  Object[] arguments(long key) {
    return arguments.toArray();
  }

  @Override
  public boolean value(long key, String name, String text) {
    arguments.add(text);
    return true;
  }
}
