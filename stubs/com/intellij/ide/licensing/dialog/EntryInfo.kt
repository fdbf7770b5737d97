// Stand-in for the IDE platform's licence-dialog types (host code, not part of the plug-in): what a licence entry is shown as.
package com.intellij.ide.licensing.dialog

open class EntryInfo
