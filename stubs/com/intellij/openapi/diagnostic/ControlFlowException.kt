// Stand-in for the IDE platform's marker of control-flow exceptions (host code, not part of the plug-in).
package com.intellij.openapi.diagnostic

interface ControlFlowException
