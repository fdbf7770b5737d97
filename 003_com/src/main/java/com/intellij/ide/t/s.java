package com.intellij.ide.t;

import com.intellij.ide.deferred.D;

import java.util.List;

/** The licence-problem notifier and link provider: error prompts that decide whether the caller goes on, and their texts and links. */
public interface s {
  void v(D descriptor, long key);

  void v(short keyHigh, int keyMiddle, D descriptor, int keyLow, com.intellij.ide.t.q.vf failure);

  List v(short keyHigh, D descriptor, com.intellij.v.q.Y item, int keyMiddle, int keyLow);

  k v(short keyHigh, D descriptor, boolean fromDescriptor, int keyMiddle, int keyLow, boolean variant);

  boolean v(D descriptor, boolean fromDescriptor, long key, boolean variant);

  void v(D descriptor, long key, boolean fromDescriptor, boolean variant);

  String l(long key, D descriptor, boolean withName);

  String t(D descriptor, long key, boolean fromDescriptor);

  String Y(short keyHigh, int keyMiddle, D descriptor, boolean skip, int keyLow);

  String v(D descriptor, boolean fromDescriptor, long key);

  String h(long key, D descriptor, boolean fromDescriptor);

  com.intellij.ide.t.h.W v(long key);

  String t(long key, D descriptor);

  String v(long key, D descriptor);

  String l(D descriptor, short keyHigh, int keyMiddle, int keyLow);

  String v(D descriptor, long key, String value);

  String v(String value, short keyHigh, int keyMiddle, int keyLow);
}
