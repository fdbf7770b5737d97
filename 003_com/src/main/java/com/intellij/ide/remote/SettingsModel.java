package com.intellij.ide.remote;

/**
 * The access settings the consent dialog shows.
 */
public class SettingsModel {
}
