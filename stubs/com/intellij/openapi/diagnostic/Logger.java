// Stand-in for the IDE platform's Logger (host code, not part of the plug-in): prints to standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  protected Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public void debug(String message) {
    print("DEBUG", message, null);
  }

  public void info(String message) {
    print("INFO", message, null);
  }

  public void warn(String message) {
    print("WARN", message, null);
  }

  public void warn(String message, Throwable t) {
    print("WARN", message, t);
  }

  public void error(String message) {
    print("ERROR", message, null);
  }

  public void error(String message, Throwable t) {
    print("ERROR", message, t);
  }

  private void print(String level, String message, Throwable t) {
    System.err.println(level + " [" + category + "] " + message);
    if (t != null) t.printStackTrace(System.err);
  }
}
