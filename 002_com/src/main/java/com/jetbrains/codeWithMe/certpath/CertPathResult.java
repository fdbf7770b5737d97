package com.jetbrains.codeWithMe.certpath;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** The accepted leaf certificate and the path that leads to it from a trusted root. */
public final class CertPathResult {
  private final X509Certificate certificate;
  private final CertPath certPath;

  public CertPathResult(X509Certificate certificate, CertPath certPath) {
    this.certificate = certificate;
    this.certPath = certPath;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }
}
