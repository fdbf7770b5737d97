package com.intellij.ide.remote;

/**
 * Which panel of the remote dialogs a model stands for; statistics count each under its own event group.
 */
public enum AbstractPanel {
  HOST, GUEST
}
