// Stand-in for the rd UI's component paths (host code, not part of the plug-in).
@file:JvmName("ComponentPathsKt")
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** This component and its parents up to the root. */
fun Component.pathToRoot(): List<Component>? = generateSequence(this) { it.parent }.toList()
