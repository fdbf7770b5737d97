// Stand-in for a licence server's API (not part of the plug-in): the answer to a ticket's prolongation. No server is here: it refuses.
package com.jetbrains.ls.responses;

public class ProlongTicketResponse extends AbstractFloatingResponse {
}
