// Stand-in for the IDE platform's settings pages that sit in a tree and have a weight there (host code, not part of the plug-in).
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable

interface HierarchicalConfigurable : Configurable {
  fun getParentId(): String?

  /** Adds a page under this one; the page that holds both is returned. */
  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}

interface Weighted {
  fun getWeight(): Int
}
