package com.intellij.ide.remote;

/**
 * The mode a licensed session runs in, as its controller reads it.
 */
public class DataSnapshot {
}
