package com.intellij.ide.consent;

/**
 * Acts on the consent panel's choices: the product picked to launch.
 */
public interface ConsentController {
}
