package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** 009's data of a client's project-view selection for the actions it runs on the backend. */
class RdServerProjectViewTest {
  @TempDir lateinit var dir: Path

  private class Node<T>(project: Project, value: T) : ProjectViewNode<T>(project, value) {
    override fun navigate(requestFocus: Boolean) {}
  }

  @Test
  fun selectionGivesFilesModulesAndProvidersWithinTheGuestsRights() {
    val (registrations, project) = IdeHost.start(dir)
    val provider = IdeHost.run(registrations, project, "BackendProjectViewDataProvider", emptyList()) as BackendActionDataProvider
    val src = Files.createDirectories(dir.resolve("src"))
    val file = Files.writeString(src.resolve("A.txt"), "a")
    val sub = Files.createDirectories(src.resolve("sub"))
    val module = Module("app", dir.resolve("app.iml").toString(), listOf(VirtualFile(src)))
    ModuleManager.getInstance(project).modules.add(module)
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")), project)

    fun dataOf(vararg paths: Path): SimpleDataContext = SimpleDataContext().also { sink ->
      val nodes = paths.map { Node(project, PsiUtilCore.findFileSystemItem(project, VirtualFile(it))!!) }
      val snapshot = SimpleDataContext()
      snapshot[BackendDataKeys.PROJECT_SESSION] = session
      snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] = BackendProjectViewSelection(nodes)
      provider.dataSnapshot(sink, snapshot)
    }

    val ofFile = dataOf(file)
    assertEquals(VirtualFile(file), ofFile.getData(CommonDataKeys.VIRTUAL_FILE))
    assertSame(module, ofFile.getData(PlatformCoreDataKeys.MODULE))
    assertEquals(listOf(VirtualFile(src)), ofFile.getData(LangDataKeys.IDE_VIEW)!!.getDirectories().map { it.virtualFile })
    assertNull(ofFile.getData(PlatformDataKeys.COPY_PROVIDER), "a guest without write access gets no copy, cut, paste or delete")
    assertNull(ofFile.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))

    ClientPermissionManager.getInstance(session).fileWriteAccessGranted = true
    val copied = dataOf(file)
    copied.getData(PlatformDataKeys.COPY_PROVIDER)!!.performCopy(copied)
    val target = dataOf(sub)
    assertTrue(target.getData(PlatformDataKeys.PASTE_PROVIDER)!!.isPastePossible(target))
    target.getData(PlatformDataKeys.PASTE_PROVIDER)!!.performPaste(target)
    assertEquals("a", Files.readString(sub.resolve("A.txt")))

    // a module's root is removed from the project as a module; a file is deleted
    val ofRoot = dataOf(src)
    assertSame(module, ofRoot.getData(LangDataKeys.MODULE_CONTEXT))
    assertSame(ModuleDeleteProvider.getInstance(), ofRoot.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
    val delete = copied.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER)!!
    assertTrue(delete.canDeleteElement(copied))
    delete.deleteElement(copied)
    assertFalse(Files.exists(file))
  }

  @Test
  fun moduleGroupsAreTheSelectedGroupsOnly() {
    val (registrations, project) = IdeHost.start(dir)
    val provider = IdeHost.run(registrations, project, "BackendProjectViewDataProvider", emptyList()) as BackendActionDataProvider
    ModuleManager.getInstance(project).modules.add(Module("app", dir.resolve("app.iml").toString(), emptyList()))
    val group = ModuleGroup(listOf("libs"))
    val sink = SimpleDataContext()
    val snapshot = SimpleDataContext()
    snapshot[BackendDataKeys.PROJECT_SESSION] = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")), project)
    snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] = BackendProjectViewSelection(listOf(Node(project, group)))
    provider.dataSnapshot(sink, snapshot)
    assertArrayEquals(arrayOf(group), sink.getData(ModuleGroup.ARRAY_DATA_KEY))
  }
}
