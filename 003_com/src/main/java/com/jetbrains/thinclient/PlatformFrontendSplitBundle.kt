package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The thin client's texts, from `messages/PlatformFrontendSplitBundle.properties`; a key it does not hold is its own text. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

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
