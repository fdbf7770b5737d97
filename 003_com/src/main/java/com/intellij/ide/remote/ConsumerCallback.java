package com.intellij.ide.remote;

import java.util.function.Consumer;

/**
 * A consumer paired with the task to run after it.
 */
final class ConsumerCallback {
    final Consumer consumer;
    final Runnable runnable;

    ConsumerCallback(final Consumer consumer, final Runnable runnable) {
        this.consumer = consumer;
        this.runnable = runnable;
    }
}
