package com.intellij.ide.remote2;

import com.intellij.ide.deferred.BuildInfoSource;

import java.util.function.Consumer;

/**
 * The base of a floating-licence ticket client: made with its build-info source, the ticket record it starts from and its
 * component registry; the subclass obtains, prolongs, releases and restores the tickets.
 */
public abstract class AbstractTicketClient {
  protected final BuildInfoSource source;
  protected final BuildInfoData initialTicket;
  protected final ComponentRegistry registry;

  protected AbstractTicketClient(long key, BuildInfoSource source, BuildInfoData initialTicket, ComponentRegistry registry) {
    this.source = source;
    this.initialTicket = initialTicket;
    this.registry = registry;
  }

  protected abstract String getConfigValue(long key);

  public abstract void restoreTicket(long key);

  public abstract void releaseCurrentTicket(int keyPart1, int keyPart2);

  protected abstract TicketHolder prolongTicket(BuildInfoData buildInfo, short keyPart1, int keyPart2, int keyPart3);

  protected abstract boolean releaseTicket(String ticketId, String redirectHost, long key);

  protected abstract BuildInfoData obtainTicket(String status, long key, Consumer consumer)
    throws TicketRefusedException, TicketConflictException, BuildInfoException, TicketException;
}
