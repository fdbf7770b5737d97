package com.intellij.ide.remote;

/**
 * The settings of a session banner, handed from the flow to its step model and participants.
 */
public interface BannerSettings {
}
