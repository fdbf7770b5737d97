package com.intellij.v.q;

/** A licence item's entry, as a handler holds it and the registration view hands it on. */
public class Y {
}
