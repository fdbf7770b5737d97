// Stand-in for the IDE platform's small list (host code, not part of the plug-in): a plain array list.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
