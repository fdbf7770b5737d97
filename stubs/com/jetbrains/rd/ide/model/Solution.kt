// Stand-in for the rd protocol's solution model (host code, not part of the plug-in): the project as a client sees it.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

class Solution(val name: String) {
  /** Set once the client has the solution. */
  val isDelivered = Property(false)
}
