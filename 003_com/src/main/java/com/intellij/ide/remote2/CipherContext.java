package com.intellij.ide.remote2;

/**
 * A licence's signature check: the licence and the signature its token carries, verified over the signed data.
 */
public final class CipherContext {
  private final CacheFolder license;
  private final byte[] signature;

  public CipherContext(long key, CacheFolder license, byte[] signature) {
    this.license = license;
    this.signature = signature;
  }
}
