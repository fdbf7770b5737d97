package com.intellij.ide.t.v;

/** An update the registration model is told of. */
public class i {
}
