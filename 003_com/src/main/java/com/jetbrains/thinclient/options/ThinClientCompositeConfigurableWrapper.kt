/*
 * Pairs a remote settings page with one local page. The remote page alone gives the parent id,
 * name and component. Modification checks, apply, reset and disposal reach both pages, remote
 * first.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A remote page with a local page under it: the remote page speaks for both, and both are applied and reset. */
class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  private val local: Configurable,
) : HierarchicalConfigurable {
  override fun getParentId(): String? = remote.getParentId()

  /**
   * A null child returns this wrapper. A non-null child goes into a new wrapper around the same
   * remote page, in place of the local page.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable != null) ThinClientCompositeConfigurableWrapper(remote, configurable) else this

  override fun getDisplayName(): String = remote.getDisplayName()

  override fun createComponent(): JComponent? = remote.createComponent()

  /**
   * Once the remote page reports a change, the local page is not asked.
   */
  override fun isModified(): Boolean = remote.isModified() || local.isModified()

  override fun apply() {
    // If remote.apply throws, the local page is not applied.
    remote.apply()
    local.apply()
  }

  override fun reset() {
    remote.reset()
    local.reset()
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    local.disposeUIResources()
  }
}
