package com.jetbrains.codec.xml;

/**
 * A security provider that checks a licence server's signed answer; read through the reflection helper.
 */
public interface SecurityProvider {
}
