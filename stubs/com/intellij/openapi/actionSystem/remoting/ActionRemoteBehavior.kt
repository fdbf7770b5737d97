// Stand-in for the IDE platform's remote-action markers (host code, not part of the plug-in): where an action runs when a
// client asks for it, and the id that merges the frontend's and backend's copies.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

interface ActionWithMergeId {
  val mergeId: String
}
