package com.intellij.ide.deferred;

/**
 * The client state of one session: licence state and the guest's session info.
 */
public class ClientSession2 {
}
