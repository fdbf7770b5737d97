package com.intellij.ide.remote2;

/**
 * A licence server's failure to answer a licence request.
 */
public class ServerException extends BuildInfoException {
  public ServerException(String message) {
    super(message);
  }
}
