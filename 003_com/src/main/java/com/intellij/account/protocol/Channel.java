package com.intellij.account.protocol;

import com.intellij.account.message.Message;
import com.intellij.account.transport.Endpoint;
import org.jetbrains.annotations.NotNull;

public interface Channel {

  /**
   * Allocates an endpoint for the given type, size and flags.
   */
  @NotNull
  Endpoint allocate(short type, int size, int flags);

  /**
   * Any exception from sending propagates to the caller unchanged.
   */
  void send(long msgRequestCorrelationId, Listener listener, Message msg) throws Exception;
}
