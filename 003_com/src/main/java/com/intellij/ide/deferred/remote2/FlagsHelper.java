package com.intellij.ide.deferred.remote2;

import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.deferred.ClientSession;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.deferred.EventHandler;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A licensing provider of a product or plug-in: its licence entries, its channel to the licence dialogs, its client state,
 * its build-info source and its background load. The licensing service (`remote2.ClientPluginService`) is one and holds the
 * others by id.
 */
public abstract class FlagsHelper implements ClientSession {
  /** The provider's own licensing value, made when it is first loaded (none for the licensing service). */
  private final LazyValue<?> value;

  protected FlagsHelper() {
    this(new LazyValue<>(() -> null), (short) 0, 0, 0);
  }

  protected FlagsHelper(LazyValue<?> value, short keyHigh, int keyMid, int keyLow) {
    this.value = value;
  }

  /** The obfuscator's control-flow flags, held by the licence layer's holder (none: the ordinary path). */
  public static int[] flags() {
    return com.intellij.ide.remote2.FlagsHelper.getFlags();
  }

  protected abstract boolean isEnabled(long key);

  public abstract void setHandler(long key, EventHandler handler);

  public abstract ClientChannel createSession(long key);

  public abstract ClientSession2 findFirstEnabled(short keyHigh, int keyMid, int keyLow);

  public abstract String getPresentableName(long key);

  public abstract BuildInfoSource getSettings(long key);

  /** Loads the provider's own licensing value. */
  public Deferred loadAsync(long key) {
    return CompletableDeferredKt.CompletableDeferred(value.get());
  }

  /** Ends the provider's session: the base holds nothing to release. */
  protected void resetSession(short keyHigh, int keyMid, int keyLow) {
  }
}
