package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The host's texts, from `messages/CodeWithMeBackendBundle.properties`; a key it does not hold is its own text. */
object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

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
