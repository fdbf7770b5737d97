package com.intellij.ide.remote2;

/**
 * The licensing handler of the host's context.
 */
public class HostHandler extends com.intellij.ide.deferred.Handler {
}
