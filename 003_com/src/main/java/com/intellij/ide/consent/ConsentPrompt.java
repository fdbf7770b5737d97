package com.intellij.ide.consent;

/**
 * What a consent prompt shows: its title, cards and texts.
 */
public interface ConsentPrompt {
}
