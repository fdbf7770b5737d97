package com.intellij.ide.t;

/** The licence-problem notifier and link provider. */
public interface s {
}
