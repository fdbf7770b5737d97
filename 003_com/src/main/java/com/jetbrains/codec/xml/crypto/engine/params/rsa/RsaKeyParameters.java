package com.jetbrains.codec.xml.crypto.engine.params.rsa;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * An RSA key (modulus and exponent) for the signature check of a certificate chain's links, held by BouncyCastle's type.
 */
public class RsaKeyParameters extends RSAKeyParameters {
  public RsaKeyParameters(boolean isPrivate, BigInteger modulus, long key, BigInteger exponent) {
    super(isPrivate, modulus, exponent);
  }
}
