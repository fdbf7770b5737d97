// Stand-in for the IDE platform's action toolbars (host code, not part of the plug-in).
package com.intellij.openapi.actionSystem

interface ActionToolbar
