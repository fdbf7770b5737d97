package com.intellij.ide.remote2;

/**
 * A licence item that is rejected outright once it has expired.
 */
public interface ItemMarker {
}
