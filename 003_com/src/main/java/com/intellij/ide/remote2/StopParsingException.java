package com.intellij.ide.remote2;

/**
 * Ends a walk of {@link ReflectiveJsonCodec} early, when its handler asks to stop.
 */
final class StopParsingException extends RuntimeException {
  StopParsingException() {
    super(null, null, false, false);
  }
}
