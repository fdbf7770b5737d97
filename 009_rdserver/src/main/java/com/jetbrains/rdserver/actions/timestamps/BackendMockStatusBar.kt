package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar an action sees when a client runs it: the client's project and, where known, its editor. */
class BackendMockStatusBar(val project: Project, val currentEditor: FileEditor?) : StatusBar
