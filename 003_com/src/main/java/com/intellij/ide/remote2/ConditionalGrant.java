package com.intellij.ide.remote2;

/**
 * A grant whose use depends on a check (the eligible grants of the paid plug-in controller).
 */
public class ConditionalGrant extends com.intellij.licensing.grants.Grant {
}
