package com.intellij.ide.t.v;

/** The state of the registration session's connection. */
public class g {
}
