// Stand-in for the rd UI builder's margins and validation results (host code, not part of the plug-in).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.ValidationStates

object BeMarginsBuilder {
  fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargin = BeMargin(left, top, right, bottom)
}

class ValidationCheckResult(val message: String? = null, val states: ValidationStates) {
  /** A failed check, with its message. */
  constructor(message: String) : this(message, ValidationStates.validationError)

  constructor(result: ValidationStates) : this(null, result)
}
