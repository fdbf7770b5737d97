package com.intellij.ide.remote;

import java.text.MessageFormat;

/**
 * The texts of the invite banners.
 */
public final class InviteBundle {
  private InviteBundle() {
  }

  public static String message(String key, long bundleKey) {
    return MessageFormat.format(key, new Object[0]);
  }
}
