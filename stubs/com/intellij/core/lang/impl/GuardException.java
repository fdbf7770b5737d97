// Stand-in for a runtime exception of the host's obfuscated guards (host code, not part of the plug-in): only caught by the parts.
package com.intellij.core.lang.impl;

public class GuardException extends RuntimeException {
}
