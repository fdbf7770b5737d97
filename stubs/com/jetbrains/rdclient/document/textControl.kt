// Stand-in for the front end's text-control model of an editor (host code, not part of the plug-in): the front end binds
// an editor to its backend text control when it opens it.
@file:JvmName("TextControlKt")
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

val TEXT_CONTROL_MODEL_KEY: Key<TextControlModel> = Key.create("text control model")

fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL_KEY)
