// Stand-in for the IDE platform's annotation of text that needs no translation (host code, not part of the plug-in).
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.*;

@Retention(RetentionPolicy.CLASS) @Target({TYPE_USE, METHOD, PARAMETER, FIELD, LOCAL_VARIABLE})
public @interface NlsSafe {
}
