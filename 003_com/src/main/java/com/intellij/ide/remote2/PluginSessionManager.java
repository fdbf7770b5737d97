package com.intellij.ide.remote2;

/**
 * The paid plug-in session manager: the outer object of its controllers (SessionPluginController), which read its\n * handlers, holders and state reflectively.
 */
public class PluginSessionManager {
}
