// Stand-in for a licence server's API (not part of the plug-in): a response's outcome. No server is here: it refuses.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  ERROR
}
