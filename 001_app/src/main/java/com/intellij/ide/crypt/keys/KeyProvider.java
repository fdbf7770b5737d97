package com.intellij.ide.crypt.keys;

/**
 * The key derivation of the hidden string and member tables (also called as KeyDerivation and ki).
 * Its key schedule is hidden and not recovered: this plainest form computes no key, so every class
 * that derives its table key here fails at load for want of that key.
 */
public final class KeyProvider {
    private KeyProvider() {
    }

    public static KeyProvider create(long id, long salt, Object context) {
        return new KeyProvider();
    }

    public long derive(long seed) {
        throw new UnsupportedOperationException("the hidden key schedule is not in the sources");
    }
}
