package com.intellij.platform.split.connection.t.l

/** How the wire's statistics are gathered (the short name is the one its callers use): not at all, in total, or per protocol entity. */
enum class F { None, Total, PerEntity }
