package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo

/** Marks the UI that a client's intention shows while it runs. */
object IntentionActionFeelLuckyUiMarker {
  data class Token(val action: IntentionAction)

  fun createToken(action: IntentionAction): Token = Token(action)
}

/** This preview as a client shows it; null where the client cannot show it. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo(content)
  else -> null
}
