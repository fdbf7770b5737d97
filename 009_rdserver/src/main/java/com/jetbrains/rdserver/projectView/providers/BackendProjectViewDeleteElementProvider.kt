/*
 * Deletes the PSI elements in the data context's selection. Deletion is allowed only for a
 * non-empty selection of valid elements.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys

/** Deletes the elements a client selected in its project view. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * A missing or empty array gives false, and a single invalid element blocks the whole deletion.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY)?.let { elements -> elements.isNotEmpty() && elements.all { it.isValid } } == true

  override fun deleteElement(dataContext: DataContext) {
    // Deletes the elements in array order. A missing array does nothing.
    dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY)?.forEach { it.delete() }
  }
}
