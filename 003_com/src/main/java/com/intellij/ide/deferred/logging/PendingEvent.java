package com.intellij.ide.deferred.logging;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/**
 * A usage event the logger holds until it is completed: its group, key, session context, id and input event.
 */
public class PendingEvent {
  final FusEventLogger logger;
  final EventGroup group;
  final long key;
  final ClientSession context;
  final String id;
  final FusInputEvent inputEvent;

  PendingEvent(FusEventLogger logger, EventGroup group, long key, ClientSession context, String id, FusInputEvent inputEvent) {
    this.logger = logger;
    this.group = group;
    this.key = key;
    this.context = context;
    this.id = id;
    this.inputEvent = inputEvent;
  }
}
