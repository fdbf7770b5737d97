package com.intellij.ide.remote2;

/**
 * What holds a licensed session: the manager's default holder or a project's handler.
 */
public class SessionHolder {
}
