package com.intellij.ide.remote2;

/**
 * Makes a licence server request's answer from the request's parameters.
 */
@FunctionalInterface
public interface ResponseHandler<T> {
  T respond(Object parameters, Object flag);
}
