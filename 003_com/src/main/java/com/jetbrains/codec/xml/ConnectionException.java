package com.jetbrains.codec.xml;

import java.io.IOException;

/**
 * The licence server could not be connected to.
 */
public class ConnectionException extends IOException {
}
