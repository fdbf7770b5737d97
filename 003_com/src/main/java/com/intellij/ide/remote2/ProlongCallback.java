package com.intellij.ide.remote2;

/**
 * The listener of one ticket's prolongation: the client, the ticket and whether to try again, read through the reflection helper.
 */
public final class ProlongCallback {
  private final TicketClient client;
  private final String ticketId;
  private final BuildInfoData ticket;
  private boolean retry;

  public ProlongCallback(TicketClient client, long key, String ticketId, BuildInfoData ticket) {
    this.client = client;
    this.ticketId = ticketId;
    this.ticket = ticket;
  }
}
