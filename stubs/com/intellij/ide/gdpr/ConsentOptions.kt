// Stand-in for the IDE platform's data-sharing consents (host code, not part of the plug-in): the consents the user was
// asked for, none until the host records one; a condition picks the early-access feedback consent.
package com.intellij.ide.gdpr

import com.intellij.openapi.util.Pair
import java.util.function.Predicate

open class Consent(val id: String, val name: String, val text: String, val isAccepted: Boolean)

class ConsentOptions {
  val consents: MutableList<Consent> = java.util.concurrent.CopyOnWriteArrayList()

  fun getConsents(condition: Predicate<Consent>): Pair<List<Consent>, Boolean> =
    Pair(consents.filter { condition.test(it) }, consents.any { condition.test(it) && !it.isAccepted })

  companion object {
    private val instance = ConsentOptions()

    @JvmStatic fun getInstance(): ConsentOptions = instance

    @JvmStatic fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id == "eap" }
  }
}
