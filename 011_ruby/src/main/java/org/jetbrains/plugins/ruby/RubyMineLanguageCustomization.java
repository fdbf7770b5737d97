/*
 * Reports the registered Ruby language as the IDE's primary language through the IDE language
 * customization extension.
 */
package org.jetbrains.plugins.ruby;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RubyMineLanguageCustomization extends IdeLanguageCustomization {
  @Override
  public @NotNull List<Language> getPrimaryIdeLanguages() {
    // If no language with ID "ruby" is registered, the lookup gives null and the result is an
    // empty list.
    return ContainerUtil.createMaybeSingletonList(Language.findLanguageByID("ruby"));
  }
}
