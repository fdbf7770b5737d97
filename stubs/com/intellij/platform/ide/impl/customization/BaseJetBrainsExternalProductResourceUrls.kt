// Stand-in for the IDE platform's product resource URLs application service (host code, not part of the plug-in).
// The vendor's web site is a setting, `ide.web.site.url`.
package com.intellij.platform.ide.impl.customization

import com.intellij.util.Url
import com.intellij.util.Urls

abstract class BaseJetBrainsExternalProductResourceUrls {
  open val baseWebSiteUrl: Url
    get() = Urls.newFromEncoded(System.getProperty("ide.web.site.url", "https://www.vendor.example/"))

  abstract val basePatchDownloadUrl: Url
  abstract val baseWebHelpUrl: Url
  abstract val gettingStartedPageUrl: Url
  abstract val keyboardShortcutsPdfUrl: Url
  abstract val shortProductNameUsedInForms: String
  abstract val youtrackProjectId: String
  abstract val productPageUrl: Url
  abstract val youTubeChannelUrl: Url
}
