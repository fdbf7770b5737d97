package com.intellij.platform.split.connection.v

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The connection's certificate extensions (the short names are the ones their callers use). */
class C private constructor() {
  companion object v {
    /** The identifier of the extension naming the licence server: hidden data, not in the sources. */
    fun v(): ASN1ObjectIdentifier = throw UnsupportedOperationException("the licence server extension's identifier is hidden and not in the sources")
  }
}
