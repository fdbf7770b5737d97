package com.intellij.ide.remote.invite.session;

/**
 * One access right a guest of an invite session may be given.
 */
public class AccessOption {
}
