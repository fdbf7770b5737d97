package com.intellij.ide.remote2;

/**
 * The licensing handler of a guest's context.
 */
public class GuestHandler extends com.intellij.ide.deferred.Handler {
}
