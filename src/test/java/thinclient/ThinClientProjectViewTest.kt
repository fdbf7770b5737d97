package thinclient

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.SimpleDataContext
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.projectView.ThinClientCopyPasteProvider
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import example.IdeHost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The client pane that mirrors a backend project view pane. */
class ThinClientProjectViewTest {
  @TempDir lateinit var dir: Path

  private fun binding(): ThinClientProjectViewPaneBinding {
    val (_, project) = IdeHost.start(dir)
    val group = object : ActionGroup() { override fun getChildren(e: AnActionEvent?) = emptyArray<AnAction>() }
    val model = ProjectViewPaneModel("ProjectPane", "Project", 0, null, group, true)
    model.nodes[1] = ProjectViewNodeModel(1, null, "src", "/p/src", RdDndTargetType.Folder)
    model.nodes[2] = ProjectViewNodeModel(2, 1, "Main.kt", "/p/src/Main.kt", RdDndTargetType.File)
    model.nodes[3] = ProjectViewNodeModel(3, null, "docs", "/p/docs", RdDndTargetType.Folder)
    return ThinClientProjectViewPaneBinding(project, LifetimeDefinition(), model)
  }

  @Test
  fun paneDiesForWantOfItsHiddenText() {
    val binding = binding()
    val thrown = assertThrows(ExceptionInInitializerError::class.java) { ThinClientProjectViewPane(binding) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Test
  fun cutAndPasteMovesTheNodesOnTheBackend() {
    val binding = binding()
    val sent = CompletableDeferred<AbstractRdProjectViewDndAction>()
    binding.model.dndAction.set { _, action -> sent.complete(action); RdTask.fromResult(Unit) }
    fun selection(vararg ids: Int) = SimpleDataContext().also { context ->
      context[PlatformCoreDataKeys.SELECTED_ITEMS] = ids.map { ThinClientProjectViewNode(binding, binding.model.nodes[it]) }.toTypedArray<Any>()
    }
    ThinClientCopyPasteProvider.performCut(selection(2))
    assertEquals(setOf(2), ThinClientCopyPasteProvider.cutMarker)
    assertFalse(ThinClientCopyPasteProvider.isPastePossible(selection(1, 3)))
    ThinClientCopyPasteProvider.performPaste(selection(3))
    assertEquals(DndItemsInsideSelf(listOf(2), 3, RdDndActionType.Move, RdDndOrderType.None), runBlocking { withTimeout(5000) { sent.await() } })
    assertTrue(ThinClientCopyPasteProvider.cutMarker.isEmpty())
    assertFalse(ThinClientCopyPasteProvider.isPastePossible(selection(1)))
  }
}
