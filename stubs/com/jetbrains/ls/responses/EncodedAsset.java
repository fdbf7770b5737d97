// Stand-in for a licence server's API (not part of the plug-in): an encoded licence asset, as a type only. No server is here.
package com.jetbrains.ls.responses;

public class EncodedAsset {
}
