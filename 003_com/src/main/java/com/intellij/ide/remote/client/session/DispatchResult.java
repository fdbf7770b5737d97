package com.intellij.ide.remote.client.session;

/**
 * What a forwarded banner call hands back.
 */
public interface DispatchResult {
}
