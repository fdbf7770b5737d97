package com.intellij.ide.remote.session;

/**
 * A session component that takes no state updates.
 */
public interface InactiveComponent extends SessionComponent {
}
