// Stand-in for the IDE platform's action that may run while indexes are built (host code, not part of the plug-in).
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction : AnAction(), DumbAware
