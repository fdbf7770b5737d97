package com.intellij.account;

import com.intellij.ide.deferred.CacheFormatException;
import com.intellij.ide.remote2.NotificationModel;
import com.intellij.ide.deferred.model.Request;
import com.intellij.ide.deferred.remote.Component;

/**
 * A functional interface for processing a request.
 */
@FunctionalInterface
interface RequestHandler {
  /**
   * Function to handle a request
   *
   * @param requestContext Context of the request
   * @param request Request to handle
   * @return the handling result
   * @throws CacheFormatException If the request cannot be handled
   */
  NotificationModel handle(Component requestContext, Request request) throws CacheFormatException;
}
