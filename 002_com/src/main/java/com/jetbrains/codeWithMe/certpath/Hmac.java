package com.jetbrains.codeWithMe.certpath;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Checks the signature of an invite link's payload with the public key of its accepted certificate. */
public final class Hmac {
  private Signature signature;

  public void init(PublicKey key) throws GeneralSecurityException {
    signature = Signature.getInstance("SHA256with" + ("EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm()));
    signature.initVerify(key);
  }

  public void update(byte[] bytes, int offset, int length) throws GeneralSecurityException {
    signature.update(bytes, offset, length);
  }

  public boolean verify(byte[] signed) throws GeneralSecurityException {
    return signature.verify(signed);
  }
}
