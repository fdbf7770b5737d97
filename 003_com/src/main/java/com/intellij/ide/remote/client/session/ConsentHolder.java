package com.intellij.ide.remote.client.session;

/**
 * A model that holds another model (a consent): statistics look through it to the model it holds.
 */
public interface ConsentHolder {
}
