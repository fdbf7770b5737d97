package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rdserver.cef.BackendCefMessageRouter
import com.jetbrains.rdserver.quickDoc.BackendEditorMouseHoverPopupHost
import com.intellij.openapi.components.service
import example.IdeHost
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rd.framework.Protocol
import com.intellij.openapi.project.Project
import java.nio.file.Path
import com.jetbrains.rdserver.quickDoc.QuickDocClientCoroutine
import com.jetbrains.rdserver.quickDoc.QuickDocInfoCoroutine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.cef.browser.CefMessageRouter
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** 009's answers to a client's requests: quick documentation and browser queries. */
class RdServerRequestsTest {
  private class Target(val name: String, val links: Map<String, Target> = emptyMap()) : DocumentationTarget {
    var askedBy: ClientId? = null
    override fun createPointer() = Pointer { this }
    override fun computePresentation() = TargetPresentation(name, "in $name.kt")
    override fun computeDocumentationHtml() = "<b>$name</b>"
    override fun resolveLink(url: String): DocumentationTarget? = links[url].also { askedBy = ClientId.currentOrNull }
  }

  @Test
  fun quickDocOfATargetAndOfTheTargetALinkLeadsTo() = runBlocking {
    val host = BackendEditorMouseHoverPopupHost(session())
    val helper = Target("Helper")
    val main = Target("Main", mapOf("psi_element://Helper" to helper))
    assertEquals(QuickDocElementInfo("Main", "in Main.kt", "<b>Main</b>"),
                 QuickDocInfoCoroutine(host, main.createPointer(), main)(this))

    val guest = ClientId("guest-1")
    val linked = withContext(guest.asContextElement()) { QuickDocClientCoroutine(main.createPointer(), "psi_element://Helper", host)(this) }
    assertEquals(QuickDocElementInfo("Helper", "in Helper.kt", "<b>Helper</b>"), linked)
    assertEquals(guest, main.askedBy)
    assertNull(QuickDocClientCoroutine(main.createPointer(), "psi_element://Nowhere", host)(this))
  }

  private fun session() = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")), Project(Path.of("p")))

  @Test
  fun quickDocSessionStartDiesForWantOfItsHiddenStrings() {
    val (_, project) = IdeHost.start(Path.of("p"))
    val host = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")), project)
      .service<BackendEditorMouseHoverPopupHost>()
    val error = assertThrows(ExceptionInInitializerError::class.java) { runBlocking { host.sessionStart.await() } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun browserQueryRouterDiesForWantOfItsHiddenStrings() {
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      BackendCefMessageRouter(CefMessageRouter.CefMessageRouterConfig("cefQuery", "cefQueryCancel"))
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
