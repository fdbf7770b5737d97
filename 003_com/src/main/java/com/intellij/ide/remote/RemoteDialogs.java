package com.intellij.ide.remote;

/**
 * The consent UI where the client is the remote one: the consent dialog.
 */
class RemoteDialogs {
    void show(final long key, final TipsProvider provider) {
        new CodeWithMeConsentDialog(null, key, provider).show();
    }
}
