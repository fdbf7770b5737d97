package com.intellij.ide.remote2;

/**
 * Receives what {@link ReflectiveJsonCodec} walks through; a callback that returns false stops the walk, and by default the walk goes on.
 */
interface JsonHandler {
  default boolean beginObject(String name, long key) {
    return true;
  }

  default boolean endObject(long key, String name) {
    return true;
  }

  boolean value(long key, String name, String text);

  default boolean beginArray(String name, long key) {
    return true;
  }

  default boolean endArray(String name, long key) {
    return true;
  }
}
