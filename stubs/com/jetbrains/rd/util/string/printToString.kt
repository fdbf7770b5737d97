// Stand-in for the rd framework's printing helper (host code, not part of the plug-in).
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
