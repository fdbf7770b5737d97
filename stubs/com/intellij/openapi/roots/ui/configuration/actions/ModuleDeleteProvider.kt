// Stand-in for the IDE platform's removal of modules (host code, not part of the plug-in): the modules of the context leave
// their project; their files stay.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.module.ModuleManager

class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean = !dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY).isNullOrEmpty()

  override fun deleteElement(dataContext: DataContext) {
    val modules = dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY) ?: return
    ModuleManager.all.forEach { it.modules.removeAll(modules.toSet()) }
  }

  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic fun getInstance(): ModuleDeleteProvider = instance
  }
}
