package com.intellij.ide.remote;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.dispatch.RemoteProxy;
import com.intellij.ide.remote.session.BannerOwner;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The consent dialog, the guards, the server notifications and the tips panel of 003_com/remote, run through their own
 * code. Each class's hidden string table is empty in the sources, so each dies at load: the first touch gives
 * ExceptionInInitializerError, a later one NoClassDefFoundError.
 */
class RemoteJobsTest {
  static final TipsProvider provider = new TipsProvider() {
    @Override
    public String getDisplayName(CacheContext context) {
      return "guest";
    }

    @Override
    public CacheContext getCurrentContext(long key) {
      return null;
    }

    @Override
    public boolean getOptInMode(CacheContext context, long key) {
      return true;
    }
  };

  static void diesAtLoad(Class<?> type, Runnable job) {
    LinkageError error = assertThrows(LinkageError.class, job::run);
    assertTrue(error instanceof ExceptionInInitializerError && error.getCause() instanceof StringIndexOutOfBoundsException
               || error instanceof NoClassDefFoundError && error.getMessage().contains(type.getName()), error.toString());
  }

  @Test
  void consentDialogOpenedByTheDialogChooserDiesAtLoad() {
    diesAtLoad(CodeWithMeConsentDialog.class, () -> new RemoteDialogs().show(1L, provider));
  }

  @Test
  void guardsDieAtLoad() {
    diesAtLoad(CodeWithMeGuard.class, () -> CodeWithMeGuard.getDisabledPaidPlugins(1L));
  }

  @Test
  void serverNotificationDiesAtLoad() {
    diesAtLoad(StringTable.class, () -> StringTable.showNotification("title", "<notification/>", (short)0, 0, null, 1));
  }

  @Test
  void tipsPanelDiesAtLoad() {
    diesAtLoad(SubscriptionTipsPanel.class, () -> new SubscriptionTipsPanel(provider, new CacheContext<>(), 1L));
  }

  @Test
  void modelProxyDiesAtLoad() {
    diesAtLoad(RemoteProxy.class, () -> new RemoteProxy<BannerOwner>(null) {});
  }
}
