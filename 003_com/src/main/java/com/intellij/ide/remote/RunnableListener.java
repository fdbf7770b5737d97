package com.intellij.ide.remote;

import com.intellij.ide.AppLifecycleListener;

/**
 * Runs its task when the application is about to close.
 */
final class RunnableListener implements AppLifecycleListener {
    private final Runnable runnable;

    RunnableListener(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void appWillBeClosed(final boolean isRestart) {
        runnable.run();
    }
}
