package com.intellij.ide.t.v;

/** The registration dialog's usage log; it records the accepted dialog. */
public class l {
}
