package com.intellij.ide.remote.session;

/**
 * The kind of authorisation a session handler stands for.
 */
public class AuthPanel {
}
