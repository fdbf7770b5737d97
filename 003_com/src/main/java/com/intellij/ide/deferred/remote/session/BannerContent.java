package com.intellij.ide.deferred.remote.session;

/**
 * What a session banner shows; handed between the step model, the flow and its participants.
 */
public interface BannerContent {
}
