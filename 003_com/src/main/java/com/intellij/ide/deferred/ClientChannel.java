package com.intellij.ide.deferred;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.remote2.SessionCallback;
import com.intellij.ide.remote.ErrorContext;

import java.util.List;

/**
 * A client's channel to its session: it gives the session's address for a context (read by id), and the licence dialogs'
 * reports, items and texts for a context.
 */
public interface ClientChannel {
  ReportResult createReport(short keyHigh, CacheContext context, boolean option, int keyMid, int keyLow, boolean extraOption);

  boolean isEnabled(CacheContext context, boolean option, long key, boolean extraOption);

  void update(CacheContext context, long key, boolean option, boolean extraOption);

  void reset(CacheContext context, long key);

  void process(short keyHigh, int keyMid, CacheContext context, int keyLow, SessionCallback callback);

  List getItems(short keyHigh, CacheContext context, CacheItem item, int keyMid, int keyLow);

  String getText(long key, CacheContext context, boolean option);

  String getTitle(CacheContext context, long key, boolean option);

  String getDescription(short keyHigh, int keyMid, CacheContext context, boolean option, int keyLow);

  String getDefaultText(CacheContext context, boolean option, long key);

  String getDefaultTitle(long key, CacheContext context, boolean option);

  ErrorContext getErrorContext(long key);

  String getName(long key, CacheContext context);

  String getLabel(long key, CacheContext context);

  String getHint(CacheContext context, short keyHigh, int keyMid, int keyLow);

  String getMessage(CacheContext context, long key, String message);

  String getDefaultMessage(String message, short keyHigh, int keyMid, int keyLow);
}
