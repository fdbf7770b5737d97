package com.intellij.account.transport;

/**
 * One end of a transport: what a channel allocates or is layered over, and what a listener receives.
 */
public interface Endpoint {
}
