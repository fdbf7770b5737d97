// Stand-in for a licence server's API (not part of the plug-in): the answer to a request for a ticket. No server is here: it refuses.
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
}
