// Stand-in for a licence server's API (not part of the plug-in): the answer to a ping. No server is here: it refuses.
package com.jetbrains.ls.responses;

public class PingResponse extends AbstractFloatingResponse {
}
