package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The plug-in's common texts, from `messages/CodeWithMeCommonBundle.properties`; a key it does not hold is its own text. */
object CodeWithMeCommonBundle {
  private const val BUNDLE = "messages.CodeWithMeCommonBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (_: MissingResourceException) {
      key
    }
    return MessageFormat.format(pattern, *params)
  }
}
