package thinclient

import com.intellij.codeInsight.documentation.DocumentationComponent
import com.intellij.codeInsight.documentation.DocumentationManager
import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.following.ClientFollowMeManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.FollowedQuickDoc
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.editors.BackendEditorHost
import example.IdeHost
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The host's quick documentation, mirrored to the guests that follow the host. */
class QuickDocFollowingTest {
  @TempDir lateinit var dir: Path
  private val sessions = mutableListOf<RemoteAppSessionImpl>()

  @AfterEach
  fun removeSessions() = sessions.forEach { ClientSessionsManager.removeSession(it) }

  private fun session(project: Project, id: ClientId, controller: Boolean): Pair<RemoteProjectSessionImpl, Protocol> {
    val protocol = Protocol(id.value)
    val app = RemoteAppSessionImpl(id, controller, protocol).also { sessions.add(it); ClientSessionsManager.addSession(it) }
    return RemoteProjectSessionImpl(app, project) to protocol
  }

  private fun psiFile(project: Project, name: String): PsiFile = object : PsiFile {
    override val project = project
    override val isValid = true
    override val containingFile: PsiFile get() = this
    override val virtualFile = VirtualFile(dir.resolve(name))
    override val containingDirectory: PsiDirectory? = null
    override fun delete() {}
  }

  private fun element(file: PsiFile, text: String): PsiElement = object : PsiElement {
    override val project = file.project
    override val isValid = true
    override val containingFile = file
    override fun delete() {}
    override fun toString() = text
  }

  @Test
  fun hostDocumentationIsShownToFollowersWhoseEditorShowsTheSameDocumentAndClosedForAll() {
    val (registrations, project) = IdeHost.start(dir)
    val manager = IdeHost.run(registrations, project, "BackendDocumentationManager", emptyList()) as DocumentationManager
    assertSame(manager, project.getService(DocumentationManager::class.java))

    val (host, _) = session(project, ClientId.localId, true)
    val (guest, guestProtocol) = session(project, ClientId("guest"), false)
    val (other, otherProtocol) = session(project, ClientId("other"), false)
    ClientFollowMeManager.getInstance(host).followerSessions.addAll(listOf(guest, other))

    val document = DocumentImpl("class A")
    manager.setEditor(EditorImpl(document))
    val guestEditor = EditorImpl(DocumentImpl("class A"))
    val guestEditorId = TextControlId("doc-1", "editor-7")
    BackendDocumentHost.getInstance(guest.appSession).bind(document, "doc-1")
    BackendEditorHost.getInstance(guest.appSession).bind(guestEditorId, guestEditor)
    guest.service<ClientFileEditorManager>().selectedTextEditor = guestEditor
    other.service<ClientFileEditorManager>().selectedTextEditor = EditorImpl(DocumentImpl("other"))

    val shown = mutableListOf<FollowedQuickDoc>()
    val closed = mutableListOf<Int>()
    guestProtocol.quickDocHostModel.showFollowedDoc.advise(Lifetime.Eternal) { shown.add(it) }
    guestProtocol.quickDocHostModel.closeFollowedDoc.advise(Lifetime.Eternal) { closed.add(it) }
    otherProtocol.quickDocHostModel.showFollowedDoc.advise(Lifetime.Eternal) { fail("the other guest's editor shows another document") }

    val file = psiFile(project, "A.kt")
    manager.showJavaDocInfo(element(file, "A"), null, true, null)
    assertEquals(listOf(FollowedQuickDoc(1, guestEditorId, "A.kt", null)), shown)
    assertTrue(manager.docInfoHint!!.isVisible)

    manager.cancelAndFetchDocInfoByLink(DocumentationComponent(null), object : DocumentationManager.DocumentationCollector() {
      override fun getElement(onlyCached: Boolean) = element(file, "B")
    })
    assertEquals(FollowedQuickDoc(1, guestEditorId, "A.kt", "B"), shown.last())
    assertTrue(closed.isEmpty())

    manager.docInfoHint!!.cancel()
    assertEquals(listOf(1), closed)
  }
}
