package com.intellij.ide.remote.session;

import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.remote.client.session.DispatchResult;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * What a banner is built for: its factory makes the banner's panel from it; its calls may be forwarded to a delegate.
 */
public interface BannerOwner {
  AbstractPanel invokeForResult(long key);

  void dispatchVoid(long key, BannerCloseHandler handler, Object value);

  Object dispatchCall(long key, BannerCloseHandler handler);

  DispatchResult dispatchWithFunction(BannerCloseHandler first, BannerCloseHandler second, long key, Function function);

  DispatchResult dispatchWithBiFunction(BannerCloseHandler first, long key, BannerCloseHandler second, BannerCloseHandler third, BiFunction function);

  DispatchResult dispatchWithConsumer(short keyHigh, BannerCloseHandler handler, Consumer consumer, int keyMid, int keyLow);

  DispatchResult dispatchConsumerPair(BannerCloseHandler first, BannerCloseHandler second, Consumer consumer, long key);
}
