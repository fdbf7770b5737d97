package com.intellij.ide.remote;

import java.text.MessageFormat;

/**
 * The texts of the tips panel, formatted with their parameters.
 */
final class TipsBundle {
    static String message(final String key, final long bundleKey, final Object[] params) {
        return MessageFormat.format(key, params);
    }
}
