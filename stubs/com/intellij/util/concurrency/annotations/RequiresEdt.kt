// Stand-in for the IDE platform's threading annotation (host code, not part of the plug-in).
package com.intellij.util.concurrency.annotations

annotation class RequiresEdt
