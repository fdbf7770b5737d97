/*
 * Supplies the product-specific links and identifiers the IDE uses for patch downloads, web help,
 * the keyboard reference card, forms, issue tracking and video pages. Most page links are resolved
 * against the inherited base web site URL.
 */
package org.jetbrains.plugins.ruby

import com.intellij.openapi.util.SystemInfo
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.util.Url
import com.intellij.util.Urls

internal class RubyMineExternalResourceUrls : BaseJetBrainsExternalProductResourceUrls() {
  override val basePatchDownloadUrl: Url
    get() = Urls.newFromEncoded("https://downloads.vendor.example/ruby/")

  override val baseWebHelpUrl: Url
    get() = baseWebSiteUrl.resolve("help/ruby/")

  override val gettingStartedPageUrl: Url
    get() = baseWebSiteUrl.resolve("help/ruby/get-started.html")

  override val keyboardShortcutsPdfUrl: Url
    get() {
      // On macOS the file name gets a "_Mac" suffix, giving RubyMine_ReferenceCard_Mac.pdf; other
      // systems get RubyMine_ReferenceCard.pdf.
      val os = if (SystemInfo.isMac) "_Mac" else ""
      return baseWebSiteUrl.resolve("ruby/docs/RubyMine_ReferenceCard${os}.pdf")
    }

  override val shortProductNameUsedInForms: String
    get() = "RubyMine"

  override val youtrackProjectId: String
    get() = "RUBY"

  override val productPageUrl: Url
    get() = baseWebSiteUrl.resolve("ruby/")

  override val youTubeChannelUrl: Url
    get() = Urls.newFromEncoded("https://www.youtube.com/playlist?list=PLQ176FUIyIUZktev2DKrprwfl-OzQ-c4T")
}
