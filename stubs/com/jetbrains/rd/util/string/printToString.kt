// Stand-in for the rd framework's printing of a model (host code, not part of the plug-in): its text.
@file:JvmName("PrintToStringKt")
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
