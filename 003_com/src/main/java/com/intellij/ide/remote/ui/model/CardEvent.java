package com.intellij.ide.remote.ui.model;

/**
 * A card switch published by a model: the card to show.
 */
public class CardEvent<T> {
}
