package com.intellij.ide.deferred.model;

/**
 * A request that a request handler is given to answer.
 */
public interface Request {
}
