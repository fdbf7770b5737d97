package com.intellij.ide.deferred.session;

/**
 * A plug-in's licence entry; its plug-in id is read through the reflection helper.
 */
public interface PluginEntry {
}
