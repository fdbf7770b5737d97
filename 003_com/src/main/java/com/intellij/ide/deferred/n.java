package com.intellij.ide.deferred;

/** A handler of a licence owner's state; an owner's handler set switches between them. */
public interface n<T> {
}
