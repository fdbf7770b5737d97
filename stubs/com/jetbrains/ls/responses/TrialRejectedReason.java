// Stand-in for a licence server's API (not part of the plug-in): why a trial was refused, as a type only. No server is here.
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
}
