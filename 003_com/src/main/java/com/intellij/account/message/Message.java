package com.intellij.account.message;

/**
 * A message that a channel sends and a listener is handed with its request.
 */
public interface Message {
}
