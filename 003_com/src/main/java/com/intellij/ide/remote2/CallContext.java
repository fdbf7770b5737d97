package com.intellij.ide.remote2;

/**
 * The context of a call whose arguments {@link ReflectiveJsonCodec} reads from JSON.
 */
public interface CallContext {
}
