package com.intellij.ide.remote.session;

/**
 * A handler a banner call is forwarded with; it also holds the session client's control-flow flags, which its callers'
 * ordinary path reads as set.
 */
public interface BannerCloseHandler {
  static String[] telemetry() {
    return new String[0];
  }
}
