// Stand-in for the rd platform's language-split helper (host code, not part of the plug-in): the modules each side has loaded
// for a plug-in, with the extensions they register; the host registers them as it loads the modules. The backend's side is
// asked through RdLanguageSplitRpc, an application service the host registers.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  /** The modules of [descriptor] loaded on this side, and the mandatory extensions that none of them implements. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo {
    val modules = loaded[moduleType to descriptor.name].orEmpty().map { Companion.ModuleInfo(it.moduleName, moduleType, it.extensions) }
    return Companion.ModulesInfo(modules, missing[moduleType to descriptor.name].orEmpty())
  }

  companion object {
    private val loaded = java.util.concurrent.ConcurrentHashMap<Pair<ModuleType, String>, MutableList<ModuleInfo>>()
    private val missing = java.util.concurrent.ConcurrentHashMap<Pair<ModuleType, String>, MutableList<ExtensionInfo>>()

    /** The host loads [module] of plug-in [pluginName] on the side [side]. */
    fun register(side: ModuleType, pluginName: String, module: ModuleInfo) {
      loaded.computeIfAbsent(side to pluginName) { java.util.concurrent.CopyOnWriteArrayList() }.add(module)
    }

    /** The host finds no implementation of the mandatory [extension] for plug-in [pluginName] on the side [side]. */
    fun registerMissing(side: ModuleType, pluginName: String, extension: ExtensionInfo) {
      missing.computeIfAbsent(side to pluginName) { java.util.concurrent.CopyOnWriteArrayList() }.add(extension)
    }

    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(vararg types: ModuleType) {
      FRONTEND(ModuleType.FE), BACKEND(ModuleType.BE), COMMON(ModuleType.FE, ModuleType.BE, ModuleType.COMMON);

      val allowedTypes: Set<ModuleType> = types.toSet()
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: String,
                             val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    @JvmStatic fun getInstance(): RdLanguageSplitRpc =
      ApplicationManager.getApplication().getService(RdLanguageSplitRpc::class.java) ?: error("no backend serves the language split")
  }
}
