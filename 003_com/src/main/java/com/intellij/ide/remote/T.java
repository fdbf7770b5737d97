package com.intellij.ide.remote;

/** The context a registration model's callback is handed: it takes defaults and is passed to every owner. */
public class T {
}
