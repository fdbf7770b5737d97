package com.intellij.ide.remote2;

/**
 * Takes, from the JSON that {@link ReflectiveJsonCodec#readString} walks, the text of the first value with the given name; the walk stops there.
 */
final class InvocationPayload implements JsonHandler {
  private final String name;
  String value;

  InvocationPayload(short keyHigh, int keyMid, String name, CallContext context, int keyLow) {
    this.name = name;
  }

  @Override
  public boolean value(long key, String name, String text) {
    if (!this.name.equals(name)) return true;
    value = text;
    return false;
  }
}
