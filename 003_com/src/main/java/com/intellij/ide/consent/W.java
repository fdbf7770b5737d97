package com.intellij.ide.consent;

/** The consent registry the registration model is given. */
public class W {
}
