package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

/**
 * The model of a session's options: the tips it offers and which of them are on.
 */
public interface SessionModel {
    CompletionStage<Void> loadSubscriptions();

    void putFlag(String key, long accessKey, boolean flag);

    boolean isEnabledFor(long accessKey, String name);

    boolean isTipsEnabled(long accessKey);
}
