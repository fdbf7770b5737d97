// Stand-in for the IDE platform's settings dialog (host code, not part of the plug-in): the page it shows, pages that tell
// their project or a marker, and a topic on which a page asks the dialog to look at it again.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import javax.swing.JPanel

open class SettingsEditor : JPanel() {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable) {
    selected = configurable
  }
}

interface ConfigurableProjectProvider {
  fun getProject(): Project?
}

interface ConfigurableMarkerProvider {
  var markerText: String?
}

interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic("settings update request", ExternalUpdateRequest::class.java)
  }
}
