package com.intellij.ide.remote2;

/**
 * The handler of one project's context, indexed by its context id in the paid plug-in controller.
 */
public class ProjectHandler extends SessionHolder {
}
