package com.intellij.ide.remote2;

import java.io.IOException;

/**
 * A token that {@link ReflectiveJsonCodec} does not expect where it stands.
 */
final class UnexpectedJsonException extends IOException {
  UnexpectedJsonException(String message) {
    super(message);
  }
}
