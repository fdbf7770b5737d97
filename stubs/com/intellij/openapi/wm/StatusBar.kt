// Stand-in for the IDE platform's status bar (host code, not part of the plug-in).
package com.intellij.openapi.wm

interface StatusBar
