package com.intellij.ide.remote.ui;

/**
 * The context a banner's panels are built in.
 */
public class PanelContext {
}
