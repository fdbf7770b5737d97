package com.intellij.platform.split.connection

/** A kind of transport, named by [stringId]. */
data class TransportType(val stringId: String)
