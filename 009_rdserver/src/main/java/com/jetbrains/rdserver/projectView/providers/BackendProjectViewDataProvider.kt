/*
 * Builds the data context for a client's project view selection. It reads the session and the
 * selected nodes from the snapshot, then fills the sink with providers and lazily computed values.
 * Most values go through psiItems, which turns each node into a file-system PSI item and returns
 * null instead of an empty list. Copy, cut, paste and delete providers are published only for
 * clients with file write access. Delete switches to a module-level provider when the selection
 * includes a loaded or an unloaded module.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

internal class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If the session or the selection is absent, the sink receives nothing at all.
    val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
    val dataRequest = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return

    val treeNodes = dataRequest.getNodes(session)
    // Nodes that are not ProjectViewNode are dropped, and an empty result becomes null, so every
    // consumer below treats "nothing usable selected" through a single null check.
    val nodes = treeNodes.mapNotNull { it as? ProjectViewNode<*> }.takeIf { it.isNotEmpty() }
    val project = session.project

    // CopyPasteDelegator over the selected nodes, attached to a standalone JPanel
    val delegator = object : CopyPasteDelegator(project, JPanel()) {
      // Copy and paste act on the resolved PSI items and ignore the passed data context; with no
      // items they get an empty array.
      override fun getSelectedElements(dataContext: DataContext): Array<out PsiFileSystemItem> =
        nodes.psiItems()?.toTypedArray() ?: arrayOf()
    }

    sink[LangDataKeys.IDE_VIEW] = BackendIdeView {
      nodes.psiItems()
    }

    // The permission check runs now, at snapshot time, and a provider is created only when access
    // is granted.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    // Unlike the lazy keys below, the delete provider is chosen eagerly, so module lookups happen
    // for every snapshot taken with write access.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { nodes.deleteProviderFor(session) }
    // This is set only for exactly one node; two selected nodes give null here, while
    // SELECTED_ITEMS still holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      nodes?.toTypedArray<Navigatable>()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      nodes.psiItems()?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      nodes.psiItems()?.firstOrNull()?.virtualFile
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // The first selected directory is preferred; otherwise the parent of the first selected file
    // is used, so selecting only Main.kt targets its directory.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      nodes.psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: nodes.psiItems()?.firstNotNullOfOrNull { item -> (item as? PsiFile)?.containingDirectory }
    }

    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // A module is reported only when every resolved item maps to the same one; items from two
      // modules yield null.
      nodes.psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      moduleContexts(session.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf()).toTypedArray()
    }

    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * Returns null without calling getter when write access is missing, which leaves the key empty
   * for read-only clients.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?) : T? {
    val permissionManager = ClientPermissionManager.getInstance(session)
    return if (!permissionManager.hasFileWriteAccess()) null else getter()
  }

  private fun List<ProjectViewNode<*>>?.psiItems(): List<PsiFileSystemItem>? = this?.mapNotNull(::findPsiFileSystemItem)?.takeIf(List<PsiFileSystemItem>::isNotEmpty)

  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> = psiItems.filterIsInstance<PsiDirectory>().mapNotNull { psiDir ->
    ProjectRootsUtil.findUnloadedModuleByContentRoot(psiDir.virtualFile, project)?.let {
      ModuleManager.getInstance(project).getUnloadedModuleDescription(it)
    }
  }

  // A PSI element value resolves to its containing file; otherwise the node's virtual file is looked up
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    // The `return` inside let exits the function, so a PSI element with no containing file yields
    // null without trying the virtual file lookup.
    return node.value as? PsiFileSystemItem
           ?: (node.value as? PsiElement)?.let { return it.containingFile }
           ?: (node as? ProjectViewNode<*>)?.virtualFile?.let {
             PsiUtilCore.findFileSystemItem((node).project, it)
           }
  }

  /**
   * Falls back to an empty list, so a null selection still gets a provider.
   */
  private fun List<ProjectViewNode<*>>?.deleteProviderFor(session: ClientProjectSession): DeleteProvider {
    val psiElements = psiItems() ?: emptyList()
    val moduleContexts = moduleContexts(session.project, psiElements.toTypedArray())
    val unloadedModuleContexts = getUnloadedModules(session.project, psiElements)

    // Any module match, loaded or unloaded, routes deletion to the module provider; otherwise the
    // backend element provider is used.
    return if (moduleContexts.isNotEmpty() || unloadedModuleContexts.isNotEmpty())
      ModuleDeleteProvider.getInstance()
    else
      BackendProjectViewDeleteElementProvider
  }
}
