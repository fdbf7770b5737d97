// Stand-in for a licence server's API (not part of the plug-in): a licence of an account, as a type only. No server is here.
package com.jetbrains.ls.responses;

public class License {
}
