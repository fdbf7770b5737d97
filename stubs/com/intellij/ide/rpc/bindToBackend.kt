// Stand-in for the IDE platform's check that an editor's document lives on the backend (host code, not part of the plug-in):
// the front end marks such an editor when it opens it.
@file:JvmName("BindToBackendKt")
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

val BACKEND_DOCUMENT_KEY: Key<Boolean> = Key.create("backend document")

fun shouldBindToBackend(editor: Editor): Boolean = editor.getUserData(BACKEND_DOCUMENT_KEY) == true
