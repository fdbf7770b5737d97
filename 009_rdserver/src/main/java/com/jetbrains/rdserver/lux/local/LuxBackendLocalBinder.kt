package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

/** Shows some components of a remote window as the client's own controls instead of painting them. */
interface LuxBackendLocalBinder {
  class BindingInfo(val component: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}

/** Walks a bound window's components and hands each that a binder accepts to it, for as long as the binding lives. */
object LuxBackendLocalBindingManager {
  val binders: List<LuxBackendLocalBinder> by lazy { listOf(LuxBackendLocalBeControlBinder()) }

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    fun visit(component: java.awt.Component) {
      if (component is JComponent) {
        for (binder in binders) {
          if (binder.accept(component, adapter) != AcceptBehavior.ACCEPT_SKIP_SUBTREE) continue
          binder.bind(lifetime, component, adapter)?.let { adapter.addLocalComponent(lifetime, it.component) }
          return
        }
      }
      (component as? java.awt.Container)?.components?.forEach(::visit)
    }
    visit(adapter.window)
  }
}
