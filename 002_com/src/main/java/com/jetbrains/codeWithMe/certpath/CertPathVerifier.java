package com.jetbrains.codeWithMe.certpath;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertPathVerifier {
  public static final String PRIMARY_TEXT;
  public static final String SECONDARY_TEXT;
  // Encoded certificate revocation lists checked against every certificate of the chain.
  private final byte[] revocationListData;
  private static final BouncyCastleProvider PROVIDER;
  private static final String[] STRING_TABLE;

  /**
   * Builds a PKIX path from the leaf to one of the trusted roots, then applies the optional
   * CA-name check and the revocation lists. Every failure surfaces as CertPathException.
   */
  public @NotNull CertPathResult validate(byte[] leafCertificate, Collection<byte[]> certificateChain, boolean temporalValidity) throws CertPathException {
    long key = 120596137885108L;
    try {
      CertificateFactory certificateFactory =
          CertificateFactory.getInstance(lookupString(2046133770 + 27472, 2046133770 + 26554, (int) key));

      Collection<? extends CRL> revocationLists = certificateFactory.generateCRLs(new ByteArrayInputStream(this.revocationListData));
      X509Certificate leafX509Cert = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(leafCertificate));

      Set<X509Certificate> rootSet = new HashSet<>();
      for (byte[] trustedCertificate : this.trustedRoots) {
        rootSet.add((X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(trustedCertificate)));
      }

      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(leafX509Cert);

      PKIXBuilderParameters params = new PKIXBuilderParameters(rootSet.stream().map(x -> new TrustAnchor(x, null)).collect(Collectors.toSet()), selector);
      // Built-in revocation checking is off because the revocation lists are checked by hand
      // further down.
      params.setRevocationEnabled(false);

      if (!temporalValidity) {
        // Validate the chain as of the moment the leaf certificate became valid.
        params.setDate(leafX509Cert.getNotBefore());
      }
      else {
        Date now = new Date();
        Date notBefore = leafX509Cert.getNotBefore();
        // The leaf must be valid now. Validity starts at notBefore and ends at notAfter, so a
        // certificate whose notAfter equals the current moment is rejected.
        if (notBefore != null && now.before(notBefore)) {
          throw new CertPathException(lookupString(2046133770 + 27473, -2046133770 - 17185, (int) key));
        }
        Date notAfter = leafX509Cert.getNotAfter();
        if (notAfter != null && !now.before(notAfter)) {
          throw new CertPathException(lookupString(2046133770 + 27466, -2046133770 - 11283, (int) key));
        }
      }

      Set<Certificate> certs;
      // With no chain given, the store holds only the leaf, so the path can be built only if a
      // trusted root issued the leaf directly.
      if (certificateChain.isEmpty()) {
        certs = Collections.singleton(leafX509Cert);
      }
      else {
        certs = new HashSet<>();
        certs.add(leafX509Cert);
        for (byte[] intermediateCertificate : certificateChain) {
          Certificate cert = certificateFactory.generateCertificate(new ByteArrayInputStream(intermediateCertificate));
          // Certificate equality compares encoded forms, so a chain entry is skipped only if it is
          // byte-identical to a trusted root.
          if (!rootSet.contains(cert)) {
            // Add only intermediary certs, roots are taken from rootSet.
            certs.add(cert);
          }
        }
      }

      CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(certs);
      CertStoreCollectionSpi delegate = new CertStoreCollectionSpi(collectionCertStoreParameters);
      params.addCertStore(new CertStoreProvider(this, delegate, PROVIDER,
                                                lookupString(2046133770 + 27467, -2046133770 - 22558, (int) key),
                                                collectionCertStoreParameters));

      PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
      PathBuilderProvider pkix = new PathBuilderProvider(this, builderSpi, PROVIDER,
                                                         lookupString(2046133770 + 27468, 2046133770 + 3511, (int) key));
      PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
      PathValidatorProvider pkixValidator = new PathValidatorProvider(this, validatorSpi, PROVIDER,
                                                                      lookupString(2046133770 + 27469, 2046133770 + 18173, (int) key));

      CertPathBuilderResult builderResult = pkix.build(params);
      CertPath certPath = builderResult.getCertPath();
      // A null path or a null validation result is treated as a failure rather than returned.
      CertPathValidatorResult result = null;
      if (certPath != null) {
        result = pkixValidator.validate(certPath, params);
      }

      if (result == null) {
        throw new CertPathException(lookupString(2046133770 + 27462, 2046133770 + 388, (int) key));
      }

      if (this.checkCaName) {
        // At least one CA certificate of the path must carry the expected common name.
        boolean caNameFound = false;
        for (Certificate cert : certPath.getCertificates()) {
          if (cert instanceof X509Certificate) {
            X509Certificate x509cert = (X509Certificate)cert;
            boolean[] keyUsage = x509cert.getKeyUsage();
            // keyUsage[5] is keyCertSign
            boolean canSignCertificates = keyUsage != null && keyUsage[5];
            int basicConstraints = x509cert.getBasicConstraints();
            if (canSignCertificates && basicConstraints >= 0) {
              X500Principal subject = x509cert.getSubjectX500Principal();
              // The subject is re-parsed so that CN values inside multi-valued RDNs are reached.
              // Any one match is enough. A PKIX path excludes its trust anchor, so a name carried
              // only by the root is not seen.
              X500Name name = X500Name.getInstance(ASN1Primitive.fromByteArray(subject.getEncoded()));
              for (RDN rdn : name.getRDNs(BCStyle.CN)) {
                for (AttributeTypeAndValue value : rdn.getTypesAndValues()) {
                  ASN1Encodable encodable = value.getValue();
                  if (encodable instanceof ASN1String) {
                    String expected = lookupString(2046133770 + 27463, -2046133770 - 14763, (int) key);
                    if (expected.equals(((ASN1String)encodable).getString())) {
                      caNameFound = true;
                    }
                  }
                }
              }
            }
          }
        }
        if (!caNameFound) {
          throw new CertPathException(lookupString(2046133770 + 27464, 2046133770 + 10997, (int) key));
        }
      }

      // Only the leaf and the non-root chain certificates are checked. Roots and certificates
      // outside the store are never tested.
      for (CRL crl : revocationLists) {
        for (Certificate cert : certs) {
          if (crl.isRevoked(cert)) {
            throw new CertPathException(lookupString(2046133770 + 27465, -2046133770 - 9865, (int) key));
          }
        }
      }

      return new CertPathResult(leafX509Cert, certPath);
    }
    catch (CertPathException e) {
      throw e;
    }
    catch (Throwable e) {
      // The message may be null, in which case "null" is appended.
      String message = e.getMessage();
      throw new CertPathException(lookupString(2046133770 + 27458, -2046133770 - 10435, (int) key) + message, e);
    }
  }

}
