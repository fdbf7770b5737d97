package com.intellij.ide.remote;

import com.intellij.openapi.application.Application;

/**
 * Work to run on the event thread once the application is ready; told instead when the application is gone.
 */
@FunctionalInterface
public interface TaskCallback {
    void runLicenseRequest(Application application);

    default void cleanupSession(long key) {
    }
}
