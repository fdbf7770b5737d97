package com.intellij.ide.t.q;

/** The values of a licence item ({@link vN}): each answers a query handed to it by key. */
public class vv {
}
