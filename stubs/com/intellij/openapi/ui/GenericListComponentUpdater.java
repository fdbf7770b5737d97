// Stand-in for the IDE platform's updater of a chooser's items (host code, not part of the plug-in): new items replace the
// shown ones.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
