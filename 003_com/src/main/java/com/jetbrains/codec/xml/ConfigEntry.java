package com.jetbrains.codec.xml;

/**
 * One entry of the account service's configuration: a sign-in provider, read through its reflective getters (id, name, URLs).
 */
public interface ConfigEntry {
}
