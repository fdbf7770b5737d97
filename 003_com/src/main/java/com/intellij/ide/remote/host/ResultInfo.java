package com.intellij.ide.remote.host;

/**
 * The data a consent result carries for a prompt shown again.
 */
public interface ResultInfo {
}
