// Stand-in for the IDE platform's marker of texts that need no translation (host code, not part of the plug-in).
package com.intellij.openapi.util

@Retention(AnnotationRetention.SOURCE)
annotation class NlsSafe
