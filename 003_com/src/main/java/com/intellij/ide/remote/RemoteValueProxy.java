package com.intellij.ide.remote;

/**
 * A presenter that hands the dialog's choices on to the session model.
 */
final class RemoteValueProxy implements ActionHandler {
    final TipsProvider model;

    RemoteValueProxy(final TipsProvider model, final long key) {
        this.model = model;
    }
}
