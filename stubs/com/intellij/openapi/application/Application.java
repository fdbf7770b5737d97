// Stand-in for the IDE platform's application (host code, not part of the plug-in): the application-level service registry.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public class Application extends ComponentManager {
}
