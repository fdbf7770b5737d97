// Stand-in for the IDE platform's queued update (host code, not part of the plug-in): updates with equal identities merge.
package com.intellij.util.ui.update

abstract class Update(private val identity: Any) : Runnable {
  override fun equals(other: Any?): Boolean = other is Update && other.identity == identity

  override fun hashCode(): Int = identity.hashCode()
}
