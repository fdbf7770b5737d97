// Stand-in for the rd UI's shortcut texts (host code, not part of the plug-in): each key stroke of a shortcut as text.
@file:JvmName("ShortcutPresentationKt")
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes.map { stroke ->
  listOfNotNull(InputEvent.getModifiersExText(stroke.modifiers).takeIf { it.isNotEmpty() }, KeyEvent.getKeyText(stroke.keyCode)).joinToString("+")
}
