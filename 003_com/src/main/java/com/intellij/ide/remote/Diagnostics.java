package com.intellij.ide.remote;

import com.intellij.openapi.diagnostic.Logger;

/**
 * Reports what a panel noticed to the log.
 */
public final class Diagnostics {
  private static final Logger LOG = Logger.getInstance(Diagnostics.class);

  private Diagnostics() {
  }

  public static void report(String message) {
    LOG.info(message);
  }
}
