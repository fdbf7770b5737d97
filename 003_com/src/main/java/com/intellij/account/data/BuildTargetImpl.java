package com.intellij.account.data;

/**
 * An account's build target: not a licence, so the licence filter rejects it.
 */
public class BuildTargetImpl {
}
