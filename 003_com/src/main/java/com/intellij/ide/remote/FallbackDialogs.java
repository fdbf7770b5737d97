package com.intellij.ide.remote;

/**
 * The consent UI elsewhere: the same dialog.
 */
class FallbackDialogs extends RemoteDialogs {
}
