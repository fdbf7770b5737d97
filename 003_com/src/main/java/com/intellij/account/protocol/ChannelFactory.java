package com.intellij.account.protocol;

import com.intellij.account.transport.Endpoint;

/**
 * Wraps a base endpoint into a channel
 */
public interface ChannelFactory {
  /**
   * Returns the channel layered over the given base endpoint.
   */
  Channel wrap(Endpoint base);
}
