package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.remote2.ToggleHyperlinkListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * The licensing provider of a backend product when none of its plug-ins is the licensed one (the short name is the one its
 * caller uses): the plug-in provider for the product itself, bound in the default mode (0, as the licensing service's own
 * build-info source), its key split as that provider's.
 */
public class vm extends ToggleHyperlinkListener {
  public vm(CacheContext owner, List plugins, List backendPlugins, String productName, String build, List participants,
            String serverUrl, long key, Future projectFuture, BiConsumer onProjectReady, BiConsumer onLicenseReady, File configDir) {
    super(owner, 0, productName, participants, (short) (key >>> 48), serverUrl, projectFuture, onProjectReady, onLicenseReady,
        configDir, (int) (key << 16 >>> 32), (int) (key << 48 >>> 48));
  }
}
