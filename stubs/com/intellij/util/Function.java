// Stand-in for the IDE platform's function (host code, not part of the plug-in).
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
