// Stand-in for a licence server's API (not part of the plug-in): the answer to a floating-licence (ticket) request. No server
// is here: it refuses.
package com.jetbrains.ls.responses;

public abstract class AbstractFloatingResponse extends AbstractResponse {
}
