package com.intellij.ide.remote2;

/**
 * The licence layer's record of its plug-ins' states, installed by the licensing service when it starts; read and written
 * through the reflection helper.
 */
public class PluginStateStore {
}
