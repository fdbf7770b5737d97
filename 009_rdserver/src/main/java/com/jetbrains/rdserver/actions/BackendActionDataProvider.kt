package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** Adds to the data context of an action that a client runs on the backend, from what the client's request carries. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}

/** The data that a client's action request carries. */
object BackendDataKeys {
  @JvmField val PROJECT_SESSION = DataKey.create<ClientProjectSession>("backend.project.session")
  @JvmField val PROJECT_VIEW_SELECTION = DataKey.create<BackendProjectViewSelection>("backend.project.view.selection")
}
