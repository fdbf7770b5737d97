// Stand-in for the IDE platform's licence-dialog types (host code, not part of the plug-in): one licence entry to choose.
package com.intellij.ide.licensing.entries

open class Entry
