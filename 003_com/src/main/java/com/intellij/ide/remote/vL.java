package com.intellij.ide.remote;

/** The layout the registration model applies to its selected panel. */
public class vL {
}
