// Stand-in for the rd framework's optional value (host code, not part of the plug-in).
package com.jetbrains.rd.framework

data class RdOptional<T>(val value: T?)
