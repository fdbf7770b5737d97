// Stand-in for the IDE platform's in-place refactoring (host code, not part of the plug-in): holds the headless-balloon flag.
package com.intellij.refactoring.rename.inplace;

public class InplaceRefactoring {
  private static volatile boolean showBalloonInHeadlessMode;

  public static void setShowBalloonInHeadlessMode(boolean value) {
    showBalloonInHeadlessMode = value;
  }
}
