package com.intellij.openapi.util;

// Stand-in for the IDE platform's localisation context annotations (host code, not part of the plug-in).
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.*;

public final class NlsContexts {
  @Retention(RetentionPolicy.CLASS) @Target({TYPE_USE, METHOD, PARAMETER, FIELD, LOCAL_VARIABLE}) public @interface NotificationTitle {}
  @Retention(RetentionPolicy.CLASS) @Target({TYPE_USE, METHOD, PARAMETER, FIELD, LOCAL_VARIABLE}) public @interface NotificationContent {}
  @Retention(RetentionPolicy.CLASS) @Target({TYPE_USE, METHOD, PARAMETER, FIELD, LOCAL_VARIABLE}) public @interface DetailedDescription {}
}
