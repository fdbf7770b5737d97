package com.intellij.ide.deferred.remote.session;

/**
 * The state of a participant's card in the session flow; its values are read by id.
 */
public enum CardState {
}
