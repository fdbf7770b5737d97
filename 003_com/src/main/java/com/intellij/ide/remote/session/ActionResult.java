package com.intellij.ide.remote.session;

/**
 * The model of a wizard step: where Back leads, the content it shows and the step's action.
 */
public interface ActionResult {
}
