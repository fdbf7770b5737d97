package com.intellij.ide.deferred.remote.session;

/**
 * An action a session banner offers.
 */
public interface BannerAction {
}
