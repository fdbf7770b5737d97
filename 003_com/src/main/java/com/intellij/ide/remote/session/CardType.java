package com.intellij.ide.remote.session;

/**
 * A model whose panel switches cards: it publishes the card to show as card events.
 */
public interface CardType {
}
