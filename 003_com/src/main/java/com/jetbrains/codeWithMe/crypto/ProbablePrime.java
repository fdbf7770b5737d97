package com.jetbrains.codeWithMe.crypto;

import java.math.BigInteger;

/**
 * The outcome of {@link PrimeGenerator#test}: probably prime, or provably composite (with a factor where one was found).
 */
public final class ProbablePrime {
  private final boolean provablyComposite;
  private final BigInteger factor;

  private ProbablePrime(boolean provablyComposite, BigInteger factor) {
    this.provablyComposite = provablyComposite;
    this.factor = factor;
  }

  /** The obfuscator's control-flow flag: non-zero, so that its readers take their ordinary path. */
  static int flag() {
    return 1;
  }

  // the test reaches its three outcomes by key
  static ProbablePrime probablyPrime() {
    return new ProbablePrime(false, null);
  }

  static ProbablePrime compositeWithFactor(BigInteger factor) {
    return new ProbablePrime(true, factor);
  }

  static ProbablePrime compositeNotPrimePower() {
    return new ProbablePrime(true, null);
  }
}
