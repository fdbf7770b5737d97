package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.remote.DataSnapshot;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The paid plug-in licence gate at start-up and the remote session's twin check. */
class PaidPluginGateTest {
  @Test
  void gateAndItsRemoteTwinDieAtLoadForWantOfTheirHiddenTexts() {
    PluginSessionManager manager = new PluginSessionManager();
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> new SessionPluginController(manager, "name", new CacheContext<>(), new DataSnapshot(), new EventHandler(), 1L, "plugin"));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    // the remote session's component is the gate's subclass: its base failed to load, so it cannot load either
    assertThrows(NoClassDefFoundError.class,
        () -> new RemoteSessionComponent(manager, "session", new CacheContext<>(), new DataSnapshot(), 1L, new ModeChecker(), new EventHandler(), "127.0.0.1"));
  }
}
