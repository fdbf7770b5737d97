// Stand-in for the IDE's protocol models of actions (host code, not part of the plug-in).
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val text: String?, val enabled: Boolean, val visible: Boolean)

data class ActionIdAndPresentationModel(val id: String, val model: ActionPresentationModel)

data class ActionRegistrationModel(val id: String, val isGroup: Boolean)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

/** A client's request for the custom component of an action shown in [place]. */
data class ActionComponentRequest(val actionId: String, val place: String)
