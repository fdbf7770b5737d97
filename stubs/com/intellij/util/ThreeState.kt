// Stand-in for the IDE platform's three-valued answer (host code, not part of the plug-in).
package com.intellij.util

enum class ThreeState { YES, NO, UNSURE }
