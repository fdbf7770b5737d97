package com.intellij.ide.remote.session;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.AbstractPanel;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The session panels' models die at load: each hidden string table is empty in the sources. */
class SessionPanelsTest {
  static void diesAtLoad(Class<?> type, Runnable job) {
    LinkageError error = assertThrows(LinkageError.class, job::run);
    assertTrue(error instanceof ExceptionInInitializerError && error.getCause() instanceof StringIndexOutOfBoundsException
               || error instanceof NoClassDefFoundError && error.getMessage().contains(type.getName()), error.toString());
  }

  @Test
  void invitePanelWithItsLinkRowsDiesAtLoad() {
    diesAtLoad(InvitePanel.class, () -> new InvitePanel(new com.intellij.ide.remote.ClientSession() {}, new CacheContext<>(),
        new com.intellij.ide.deferred.remote.ClientSession() {}, new com.intellij.ide.deferred.consent.ClientSession() {},
        Runnable::run, AbstractPanel.HOST, 1L));
  }

  @Test
  void subscriptionOptInModelDiesAtLoad() {
    diesAtLoad(SubscriptionTipsLoader.class, () -> new SubscriptionTipsLoader(1L, () -> {}, new CacheContext<>(),
        new com.intellij.ide.deferred.remote.ClientSession() {}, new com.intellij.ide.deferred.consent.ClientSession() {},
        Runnable::run, null, AbstractPanel.HOST).loadSubscriptions());
  }

  @Test
  void remoteSessionPanelModelDiesAtLoad() {
    diesAtLoad(RemoteSessionClient.class, () -> new RemoteSessionClient(new com.intellij.ide.deferred.ClientSession() {}, (short) 0,
        new CacheContext<>(), 0, 1, new com.intellij.ide.deferred.remote.ClientSession() {},
        new com.intellij.ide.deferred.consent.ClientSession() {}, Runnable::run, new com.intellij.ide.deferred.remote.ClientSessionFactory() {},
        value -> {}, AbstractPanel.GUEST).startSession());
  }

  @Test
  void collaborationStateModelDiesAtLoad() {
    diesAtLoad(SessionStateHandler.class, () -> new SessionStateHandler(new com.intellij.ide.remote.ClientSession() {},
        new CacheContext<>(), 1L, new ConsentModelFactory() {}, new com.intellij.ide.remote.model.RemoteAddressProvider() {},
        new PanelContext() {}).flush(1L));
  }
}
