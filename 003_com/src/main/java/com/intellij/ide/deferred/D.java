package com.intellij.ide.deferred;

/** A licence item the registration flow offers (its product code and texts are read by key). */
public class D {
}
