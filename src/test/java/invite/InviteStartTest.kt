package invite

import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** 003's invite, consent and deferred jobs, reached as the example host reaches them from plugin.xml. */
class InviteStartTest {
  @TempDir lateinit var dir: Path

  private fun run(name: String): Any? {
    val (registrations, project) = IdeHost.start(dir)
    return IdeHost.run(registrations, project, name, emptyList())
  }

  private fun diesForWantOfHiddenText(block: () -> Any?) {
    val error = assertThrows(ExceptionInInitializerError::class.java) { block() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun usageEventLoggerServiceDiesForWantOfItsHiddenStrings() = diesForWantOfHiddenText { run("FusEventLogger") }

  @Test
  fun feedbackConsentDialogDiesForWantOfItsHiddenStrings() = diesForWantOfHiddenText {
    com.intellij.ide.consent.ConsentDialogs.showEapConsentDialog(1, "1.0", 1, 1)
  }

  @Test
  fun consentPanelDiesForWantOfItsHiddenStrings() = diesForWantOfHiddenText {
    com.intellij.ide.consent.ConsentPanel(object : com.intellij.ide.consent.ClientSession {}, Runnable {}, 1L,
                                          object : com.intellij.ide.consent.ConsentPrompt {}, "Consent")
  }

  @Test
  fun sessionFlowDiesForWantOfItsHiddenStrings() = diesForWantOfHiddenText {
    com.intellij.ide.deferred.remote.session.ClientSession(object : com.intellij.ide.deferred.ClientSession {},
      com.intellij.ide.deferred.CacheContext<Any>(), object : com.intellij.ide.deferred.remote.ClientSession {},
      object : com.intellij.ide.deferred.consent.ClientSession {}, object : com.intellij.ide.remote.session.StepModel {},
      emptyList<Any>(), 1L, Runnable::run)
  }
}
