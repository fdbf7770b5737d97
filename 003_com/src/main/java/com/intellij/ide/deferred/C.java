package com.intellij.ide.deferred;

/** The registration flow's state, loaded when the flow starts and held by its model. */
public class C {
}
