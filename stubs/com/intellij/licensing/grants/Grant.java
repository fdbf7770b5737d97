// Stand-in for the IDE platform's licence grant type (host code, not part of the plug-in): a type only; nothing here grants a licence.
package com.intellij.licensing.grants;

public class Grant {
}
