package com.intellij.platform.split.connection.t.l

/** How the wire's statistics are gathered: not at all, in total, or per protocol entity. */
enum class WireStatisticsMode { None, Total, PerEntity }
