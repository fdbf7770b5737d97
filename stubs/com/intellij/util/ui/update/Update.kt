// Stand-in for the IDE platform's queued update (host code, not part of the plug-in): updates with equal identities merge, and an
// update may eat others.
package com.intellij.util.ui.update

abstract class Update(private val identity: Any) : Runnable {
  /** Whether this update makes [update] needless. */
  open fun canEat(update: Update): Boolean = false

  override fun equals(other: Any?): Boolean = other is Update && other.identity == identity

  override fun hashCode(): Int = identity.hashCode()
}
