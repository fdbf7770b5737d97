package com.intellij.ide.remote;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.deferred.ReportResult;
import com.intellij.ide.deferred.remote2.SessionCallback;
import com.intellij.ide.session.ProductInfo;

import java.util.List;

/**
 * The licence dialogs' own channel for a product, used where no licensing provider serves the context: it names the
 * product and passes messages on as they are; it holds no licence, so it reports nothing, enables nothing and lists no
 * items.
 */
public class ErrorReportDialogs implements ClientChannel {
  private final ProductInfo product;

  public ErrorReportDialogs(short keyHigh, int keyMid, ProductInfo product, int keyLow) {
    this.product = product;
  }

  @Override
  public ReportResult createReport(short keyHigh, CacheContext context, boolean option, int keyMid, int keyLow,
                                   boolean extraOption) {
    return null;
  }

  @Override
  public boolean isEnabled(CacheContext context, boolean option, long key, boolean extraOption) {
    return false;
  }

  @Override
  public void update(CacheContext context, long key, boolean option, boolean extraOption) {
  }

  @Override
  public void reset(CacheContext context, long key) {
  }

  @Override
  public void process(short keyHigh, int keyMid, CacheContext context, int keyLow, SessionCallback callback) {
  }

  @Override
  public List getItems(short keyHigh, CacheContext context, CacheItem item, int keyMid, int keyLow) {
    return List.of();
  }

  @Override
  public String getText(long key, CacheContext context, boolean option) {
    return null;
  }

  @Override
  public String getTitle(CacheContext context, long key, boolean option) {
    return product.getName();
  }

  @Override
  public String getDescription(short keyHigh, int keyMid, CacheContext context, boolean option, int keyLow) {
    return null;
  }

  @Override
  public String getDefaultText(CacheContext context, boolean option, long key) {
    return null;
  }

  @Override
  public String getDefaultTitle(long key, CacheContext context, boolean option) {
    return product.getName();
  }

  @Override
  public ErrorContext getErrorContext(long key) {
    return null;
  }

  @Override
  public String getName(long key, CacheContext context) {
    return product.getName();
  }

  @Override
  public String getLabel(long key, CacheContext context) {
    return product.getName();
  }

  @Override
  public String getHint(CacheContext context, short keyHigh, int keyMid, int keyLow) {
    return null;
  }

  @Override
  public String getMessage(CacheContext context, long key, String message) {
    return message;
  }

  @Override
  public String getDefaultMessage(String message, short keyHigh, int keyMid, int keyLow) {
    return message;
  }
}
