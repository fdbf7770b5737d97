// Stand-in for the IDE platform's debugger suspend context (host code, not part of the plug-in).
package com.intellij.xdebugger.frame

abstract class XSuspendContext
