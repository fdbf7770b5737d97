package com.intellij.platform.split.connection.v.t

/** A connection error that ends the connection for good (the short names are the ones their callers use). */
open class l(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A connection error after which the connection is tried again. */
open class t(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A connection error that the connection reports by its message. */
open class v(message: String?, cause: Throwable? = null) : Exception(message, cause)
