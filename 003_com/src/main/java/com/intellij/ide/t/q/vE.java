package com.intellij.ide.t.q;

/** The states of a plug-in set owner's session; {@link tO} reads the one it waits for by key. */
public enum vE {
}
