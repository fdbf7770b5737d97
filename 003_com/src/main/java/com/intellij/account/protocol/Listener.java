package com.intellij.account.protocol;

import com.intellij.account.message.Message;
import com.intellij.account.transport.Endpoint;
import org.jetbrains.annotations.Nullable;

public interface Listener {
  /**
   * Returns the endpoint for the noted request.
   *
   * @param requestCorrelationId identifies the request
   * @return the endpoint, or null
   */
  @Nullable
  Endpoint receive(long requestCorrelationId);

  /**
   * Receives the original request type and flags together with the endpoint and content length.
   */
  void dispatch(short origType, int flags, Message request, Endpoint msg,
                int contentLength);
}
