// Stand-in for the IDE platform's copy and paste of files and directories (host code, not part of the plug-in): copy and cut
// put the selected elements on one clipboard; paste copies (or, after a cut, moves) them into the paste target directory.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val component: JComponent) {
  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = take(dataContext, cut = false)
    override fun isCopyEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = take(dataContext, cut = true)
    override fun isCutEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun isPastePossible(dataContext: DataContext) =
      clipboard.isNotEmpty() && dataContext.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) is PsiDirectory

    override fun performPaste(dataContext: DataContext) {
      val target = (dataContext.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) as? PsiDirectory)?.virtualFile?.path ?: return
      for (item in clipboard.filterIsInstance<PsiFileSystemItem>()) {
        val source = item.virtualFile.path
        val destination = target.resolve(source.fileName.toString())
        // Files are moved or copied straight on disk here, not through the platform's copy and
        // move refactorings with their dialogs.
        if (wasCut) Files.move(source, destination) else copy(source, destination)
      }
      if (wasCut) clipboard = emptyList()
    }
  }

  private fun take(dataContext: DataContext, cut: Boolean) {
    clipboard = getSelectedElements(dataContext).toList()
    wasCut = cut
  }

  private fun copy(source: Path, destination: Path) {
    Files.walk(source).use { paths -> paths.forEach { Files.copy(it, destination.resolve(source.relativize(it).toString())) } }
  }

  companion object {
    /**
     * One static list, shared by every delegator in the process, stands in for the IDE's
     * clipboard.
     */
    @Volatile private var clipboard: List<PsiElement> = emptyList()
    @Volatile private var wasCut = false
  }
}
