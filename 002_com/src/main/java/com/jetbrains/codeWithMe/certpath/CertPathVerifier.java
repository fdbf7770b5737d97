/*
 * Checks an X.509 leaf certificate against a set of trusted root certificates and a block of
 * encoded revocation lists, and either returns the built path or throws CertPathException. A
 * verifier holds the roots, the revocation data and a CA-name switch, and validate parses all of
 * them again on each call. It builds a PKIX path with Bouncy Castle's builder over a collection
 * store holding the leaf plus the supplied intermediates, then runs the validator on that path.
 * After the PKIX checks it can demand a CA carrying an expected common name, and it rejects any
 * supplied certificate found in a revocation list. Messages and type names come from decode, which
 * fills a static cache of texts the first time each one is used.
 */
package com.jetbrains.codeWithMe.certpath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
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
  /**
   * Assigned once in the static initializer, like SECONDARY_TEXT below.
   */
  public static final String PRIMARY_TEXT;
  public static final String SECONDARY_TEXT;
  // Encoded certificate revocation lists checked against every certificate of the chain.
  private final byte[] revocationListData;
  /**
   * A single provider object shared by every store, builder and validator this class creates;
   * nothing here registers it with java.security.Security.
   */
  private static final BouncyCastleProvider PROVIDER;
  /**
   * The same array is also published as encodedStrings, which decode reads by index.
   */
  private static final String[] STRING_TABLE;
  /**
   * Kept as the caller's own collection, not a copy, so changes the caller makes later show up in
   * the next validate call.
   */
  private final Collection<byte[]> trustedRoots;
  /**
   * Turns on the CA common-name check that validate runs after the path has passed PKIX
   * validation.
   */
  private final boolean checkCaName;

  static {
    // The packed string table is not in the sources: it stays empty, so every lookup fails, and the texts below are absent.
    STRING_TABLE = new String[0];
    // Both names refer to one array, so decode and STRING_TABLE always see the same entries.
    encodedStrings = STRING_TABLE;
    // Cache parallel to encodedStrings: slot i holds the decoded, interned text for encoded entry
    // i, and stays null until that entry is first requested.
    decodedStrings = new String[0];
    PRIMARY_TEXT = null;
    SECONDARY_TEXT = null;
    CERT_STORE_TYPE = null;
    // Created before the texts are used by validate, so that every inner wrapper receives the same
    // non-null provider.
    PROVIDER = new BouncyCastleProvider();
  }

  /**
   * @param trustedRoots the encoded root certificates a path must end in
   * @param revocationListData the encoded revocation lists
   * @param checkCaName whether a CA of the path must carry the expected name
   */
  public CertPathVerifier(Collection<byte[]> trustedRoots, byte[] revocationListData, boolean checkCaName) {
    // The array and collection are stored by reference; no defensive copy is made.
    this.trustedRoots = trustedRoots;
    this.revocationListData = revocationListData;
    this.checkCaName = checkCaName;
  }

  /**
   * Parses the leaf, optional intermediates, roots and CRLs, then runs the checks in a fixed
   * order: the time window, path build, path validation, the optional CA name and revocation. Each
   * failure ends as a CertPathException, and any other throwable is wrapped into one with a
   * prefixed message.
   */
  public @NotNull CertPathResult validate(byte[] leafCertificate, Collection<byte[]> certificateChain, boolean temporalValidity) throws CertPathException {
    // Only the low 32 bits of this value reach decode, through the (int) casts below.
    long key = 120596137885108L;
    try {
      CertificateFactory certificateFactory =
          CertificateFactory.getInstance(decode(2046133770 + 27472, 2046133770 + 26554, (int) key));

      // Every CRL in the stream is parsed; an empty result simply makes the revocation loop at the
      // end do nothing.
      Collection<? extends CRL> revocationLists = certificateFactory.generateCRLs(new ByteArrayInputStream(this.revocationListData));
      X509Certificate leafX509Cert = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(leafCertificate));

      // A HashSet removes duplicate roots, because certificate equality compares encoded forms.
      Set<X509Certificate> rootSet = new HashSet<>();
      for (byte[] trustedCertificate : this.trustedRoots) {
        rootSet.add((X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(trustedCertificate)));
      }

      // Pins the build target to exactly this leaf, so the builder may only return a path that
      // ends at it.
      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(leafX509Cert);

      // Each root becomes an anchor with no name constraints. If trustedRoots is empty,
      // PKIXBuilderParameters rejects the empty anchor set, and that exception is wrapped by the
      // catch at the bottom.
      PKIXBuilderParameters params = new PKIXBuilderParameters(rootSet.stream().map(x -> new TrustAnchor(x, null)).collect(Collectors.toSet()), selector);
      // PKIX revocation checking is turned off because the CRLs are applied by hand after the path
      // has been built.
      params.setRevocationEnabled(false);

      if (!temporalValidity) {
        // Validate the chain as of the moment the leaf certificate became valid.
        params.setDate(leafX509Cert.getNotBefore());
      }
      else {
        // In this branch params keeps its default date, so PKIX also checks validity at the
        // current time.
        Date now = new Date();
        Date notBefore = leafX509Cert.getNotBefore();
        if (notBefore != null && now.before(notBefore)) {
          throw new CertPathException(decode(2046133770 + 27473, -2046133770 - 17185, (int) key));
        }
        Date notAfter = leafX509Cert.getNotAfter();
        // The window is half-open: with notBefore 09:00 and notAfter 17:00, a call at 17:00 fails
        // here because now.before(notAfter) is false, while a call at 09:00 passes the check
        // above.
        if (notAfter != null && !now.before(notAfter)) {
          throw new CertPathException(decode(2046133770 + 27466, -2046133770 - 11283, (int) key));
        }
      }

      Set<Certificate> certs;
      // With no intermediates the store holds only the leaf, so a path can be built only if the
      // leaf was issued directly by one of the roots.
      if (certificateChain.isEmpty()) {
        certs = Collections.singleton(leafX509Cert);
      }
      else {
        certs = new HashSet<>();
        certs.add(leafX509Cert);
        for (byte[] intermediateCertificate : certificateChain) {
          Certificate cert = certificateFactory.generateCertificate(new ByteArrayInputStream(intermediateCertificate));
          // Roots are kept out of the store so the builder reaches them only as trust anchors and
          // never treats them as intermediates.
          if (!rootSet.contains(cert)) {
            // Add only intermediary certs, roots are taken from rootSet.
            certs.add(cert);
          }
        }
      }

      CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(certs);
      CertStoreCollectionSpi delegate = new CertStoreCollectionSpi(collectionCertStoreParameters);
      params.addCertStore(new CertStoreProvider(this, delegate, PROVIDER,
                                                decode(2046133770 + 27467, -2046133770 - 22558, (int) key),
                                                collectionCertStoreParameters));

      PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
      PathBuilderProvider pkix = new PathBuilderProvider(this, builderSpi, PROVIDER,
                                                         decode(2046133770 + 27468, 2046133770 + 3511, (int) key));
      PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
      PathValidatorProvider pkixValidator = new PathValidatorProvider(this, validatorSpi, PROVIDER,
                                                                      decode(2046133770 + 27469, 2046133770 + 18173, (int) key));

      // Throws CertPathBuilderException when no chain links the leaf to an anchor; the catch below
      // wraps it with a prefix.
      CertPathBuilderResult builderResult = pkix.build(params);
      CertPath certPath = builderResult.getCertPath();
      CertPathValidatorResult result = null;
      // The validator throws on a bad signature, date or constraint, so a non-null result means
      // the path passed.
      if (certPath != null) {
        result = pkixValidator.validate(certPath, params);
      }

      // Reached only when the builder returned no path, since a validator failure would already
      // have thrown.
      if (result == null) {
        throw new CertPathException(decode(2046133770 + 27462, 2046133770 + 388, (int) key));
      }

      if (this.checkCaName) {
        // At least one CA certificate of the path must carry the expected common name.
        boolean caNameFound = false;
        // A PKIX path does not include the trust anchor, so only the leaf and the intermediates
        // are examined here, never a root.
        for (Certificate cert : certPath.getCertificates()) {
          if (cert instanceof X509Certificate) {
            X509Certificate x509cert = (X509Certificate)cert;
            boolean[] keyUsage = x509cert.getKeyUsage();
            // keyUsage[5] is keyCertSign
            boolean canSignCertificates = keyUsage != null && keyUsage[5];
            // Returns -1 for a certificate that is not a CA; otherwise it returns the path-length
            // limit, for example 0 for a CA that may sign only end-entity certificates.
            int basicConstraints = x509cert.getBasicConstraints();
            if (canSignCertificates && basicConstraints >= 0) {
              X500Principal subject = x509cert.getSubjectX500Principal();
              // The subject is re-parsed from its DER form so that Bouncy Castle can look up its
              // common-name attributes.
              X500Name name = X500Name.getInstance(ASN1Primitive.fromByteArray(subject.getEncoded()));
              for (RDN rdn : name.getRDNs(BCStyle.CN)) {
                for (AttributeTypeAndValue value : rdn.getTypesAndValues()) {
                  ASN1Encodable encodable = value.getValue();
                  // Values that are not ASN.1 string types are skipped, so they can never match.
                  if (encodable instanceof ASN1String) {
                    // Repeated calls return the cached entry, so looking it up inside the loop
                    // costs one array read after the first call.
                    String expected = decode(2046133770 + 27463, -2046133770 - 14763, (int) key);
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
          throw new CertPathException(decode(2046133770 + 27464, 2046133770 + 10997, (int) key));
        }
      }

      // Only the supplied leaf and intermediates are checked, not the roots. One CRL entry for any
      // of them rejects the whole result.
      for (CRL crl : revocationLists) {
        for (Certificate cert : certs) {
          if (crl.isRevoked(cert)) {
            throw new CertPathException(decode(2046133770 + 27465, -2046133770 - 9865, (int) key));
          }
        }
      }

      // Returns the parsed leaf and the path that passed validation.
      return new CertPathResult(leafX509Cert, certPath);
    }
    catch (CertPathException e) {
      throw e;
    }
    catch (Throwable e) {
      // The message may be null, in which case string concatenation appends the four characters
      // null.
      String message = e.getMessage();
      throw new CertPathException(decode(2046133770 + 27458, -2046133770 - 10435, (int) key) + message, e);
    }
  }

    public static final String CERT_STORE_TYPE;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    /**
     * Writes each array in the collection's iteration order, then appends one decoded text encoded
     * as UTF-8. ByteArrayOutputStream is in memory, so the IOException branch exists only because
     * OutputStream.write declares it.
     */
    private static byte[] concatBytes(Collection<byte[]> collection) {
        long seed = 97585861423000L;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            for (byte[] bytes : collection) {
                stream.write(bytes);
            }
            stream.write(decode(-90569370 - -(char) -25093, -90569370 - -(char) -2722, (int) seed)
                    .getBytes(StandardCharsets.UTF_8));
            return stream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception identity(Exception e) {
        return e;
    }

    /**
     * Picks a table slot from keyA, seedB and a constant mask, keeps 16 bits, and decodes that
     * entry once, caching the result. The first character's low byte chooses a base through the
     * switch below, and seedA ^ seedB supplies two starting key bytes.
     */
    private static String decode(int keyA, int seedA, int seedB) {
        // Masking with 0xffff keeps the index in 0..65535 whatever the sign of the XORed inputs.
        int index = (keyA ^ seedB ^ 0x4ce8) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // A fixed permutation of byte values; any value the listed cases do not cover falls to
            // the default.
            shift = switch (chars[0] & 0xff) {
                case 0 -> 215;
                case 1 -> 119;
                case 2 -> 18;
                case 3 -> 227;
                case 4 -> 10;
                case 5 -> 217;
                case 6 -> 207;
                case 7 -> 24;
                case 8 -> 231;
                case 9 -> 34;
                case 10 -> 178;
                case 11 -> 117;
                case 12 -> 121;
                case 13 -> 27;
                case 14 -> 181;
                case 15 -> 132;
                case 16 -> 209;
                case 17 -> 191;
                case 18 -> 92;
                case 19 -> 87;
                case 20 -> 68;
                case 21 -> 251;
                case 22 -> 2;
                case 23 -> 19;
                case 24 -> 140;
                case 25 -> 127;
                case 26 -> 125;
                case 27 -> 115;
                case 28 -> 244;
                case 29 -> 242;
                case 30 -> 12;
                case 31 -> 148;
                case 32 -> 85;
                case 33 -> 80;
                case 34 -> 161;
                case 35 -> 195;
                case 36 -> 114;
                case 37 -> 99;
                case 38 -> 198;
                case 39 -> 160;
                case 40 -> 168;
                case 41 -> 29;
                case 42 -> 113;
                case 43 -> 131;
                case 44 -> 94;
                case 45 -> 62;
                case 46 -> 69;
                case 47 -> 157;
                case 48 -> 21;
                case 49 -> 95;
                case 50 -> 175;
                case 51 -> 51;
                case 52 -> 59;
                case 53 -> 220;
                case 54 -> 72;
                case 55 -> 245;
                case 56 -> 71;
                case 57 -> 135;
                case 58 -> 16;
                case 59 -> 124;
                case 60 -> 78;
                case 61 -> 221;
                case 62 -> 128;
                case 63 -> 182;
                case 64 -> 183;
                case 65 -> 0;
                case 66 -> 229;
                case 67 -> 180;
                case 68 -> 163;
                case 69 -> 74;
                case 70 -> 49;
                case 71 -> 33;
                case 72 -> 166;
                case 73 -> 50;
                case 74 -> 30;
                case 75 -> 89;
                case 76 -> 211;
                case 77 -> 139;
                case 78 -> 172;
                case 79 -> 56;
                case 80 -> 202;
                case 81 -> 174;
                case 82 -> 143;
                case 83 -> 185;
                case 84 -> 17;
                case 85 -> 216;
                case 86 -> 52;
                case 87 -> 104;
                case 88 -> 47;
                case 89 -> 133;
                case 90 -> 158;
                case 91 -> 141;
                case 92 -> 153;
                case 93 -> 110;
                case 94 -> 3;
                case 95 -> 65;
                case 96 -> 225;
                case 97 -> 4;
                case 98 -> 199;
                case 99 -> 102;
                case 100 -> 218;
                case 101 -> 171;
                case 102 -> 100;
                case 103 -> 165;
                case 104 -> 230;
                case 105 -> 243;
                case 106 -> 162;
                case 107 -> 250;
                case 108 -> 14;
                case 109 -> 173;
                case 110 -> 252;
                case 111 -> 134;
                case 112 -> 96;
                case 113 -> 159;
                case 114 -> 186;
                case 115 -> 237;
                case 116 -> 253;
                case 117 -> 13;
                case 118 -> 147;
                case 119 -> 37;
                case 120 -> 179;
                case 121 -> 249;
                case 122 -> 254;
                case 123 -> 6;
                case 124 -> 39;
                case 125 -> 122;
                case 126 -> 25;
                case 127 -> 142;
                case 128 -> 176;
                case 129 -> 81;
                case 130 -> 152;
                case 131 -> 46;
                case 132 -> 36;
                case 133 -> 151;
                case 134 -> 42;
                case 135 -> 20;
                case 136 -> 170;
                case 137 -> 53;
                case 138 -> 212;
                case 139 -> 48;
                case 140 -> 149;
                case 141 -> 189;
                case 142 -> 40;
                case 143 -> 187;
                case 144 -> 97;
                case 145 -> 55;
                case 146 -> 169;
                case 147 -> 38;
                case 148 -> 106;
                case 149 -> 60;
                case 150 -> 184;
                case 151 -> 41;
                case 152 -> 154;
                case 153 -> 58;
                case 154 -> 98;
                case 155 -> 101;
                case 156 -> 109;
                case 157 -> 129;
                case 158 -> 214;
                case 159 -> 8;
                case 160 -> 146;
                case 161 -> 67;
                case 162 -> 164;
                case 163 -> 75;
                case 164 -> 238;
                case 165 -> 79;
                case 166 -> 196;
                case 167 -> 93;
                case 168 -> 35;
                case 169 -> 155;
                case 170 -> 144;
                case 171 -> 222;
                case 172 -> 107;
                case 173 -> 54;
                case 174 -> 206;
                case 175 -> 240;
                case 176 -> 120;
                case 177 -> 15;
                case 178 -> 66;
                case 179 -> 208;
                case 180 -> 61;
                case 181 -> 190;
                case 182 -> 31;
                case 183 -> 22;
                case 184 -> 223;
                case 185 -> 194;
                case 186 -> 126;
                case 187 -> 9;
                case 188 -> 91;
                case 189 -> 201;
                case 190 -> 1;
                case 191 -> 210;
                case 192 -> 90;
                case 193 -> 241;
                case 194 -> 70;
                case 195 -> 203;
                case 196 -> 77;
                case 197 -> 123;
                case 198 -> 83;
                case 199 -> 118;
                case 200 -> 197;
                case 201 -> 213;
                case 202 -> 219;
                case 203 -> 103;
                case 204 -> 136;
                case 205 -> 188;
                case 206 -> 226;
                case 207 -> 232;
                case 208 -> 167;
                case 209 -> 248;
                case 210 -> 233;
                case 211 -> 23;
                case 212 -> 28;
                case 213 -> 32;
                case 214 -> 44;
                case 215 -> 57;
                case 216 -> 228;
                case 217 -> 239;
                case 218 -> 26;
                case 219 -> 138;
                case 220 -> 236;
                case 221 -> 105;
                case 222 -> 64;
                case 223 -> 112;
                case 224 -> 116;
                case 225 -> 7;
                case 226 -> 111;
                case 227 -> 204;
                case 228 -> 150;
                case 229 -> 76;
                case 230 -> 63;
                case 231 -> 130;
                case 232 -> 247;
                case 233 -> 82;
                case 234 -> 177;
                case 235 -> 193;
                case 236 -> 45;
                case 237 -> 11;
                case 238 -> 86;
                case 239 -> 88;
                case 240 -> 224;
                case 241 -> 192;
                case 242 -> 108;
                case 243 -> 84;
                case 244 -> 234;
                case 245 -> 73;
                case 246 -> 235;
                case 247 -> 5;
                case 248 -> 137;
                case 249 -> 145;
                case 250 -> 43;
                case 251 -> 255;
                case 252 -> 200;
                case 253 -> 246;
                case 254 -> 205;
                default -> 156;
            };
            int base = shift;
            int combined;
            // The low byte of seedA ^ seedB minus the base, wrapped into 0..255: a low byte of
            // 0x10 with base 0x20 gives -16, and adding 256 makes it 240.
            int lowKey = ((combined = seedA ^ seedB) & 0xff) - base;
            if (lowKey < 0) {
                lowKey += 256;
            }
            // The same wrap applied to bits 8 to 15 of the combined seed.
            int highKey = ((combined & 0xffff) >>> 8) - base;
            if (highKey < 0) {
                highKey += 256;
            }
            // Even positions use lowKey and odd positions use highKey. Each key is then rotated
            // right by 3 within 8 bits and mixed with the character just produced, so every output
            // depends on all earlier ones in its half.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= lowKey;
                    // For lowKey 0x01 the rotation gives 0x20 after masking, because the bit
                    // shifted in from the left lands at bit 5.
                    lowKey = ((lowKey >>> 3) | (lowKey << 5)) ^ chars[i];
                    lowKey &= 0xff;
                } else {
                    chars[i] ^= highKey;
                    highKey = ((highKey >>> 3) | (highKey << 5)) ^ chars[i];
                    highKey &= 0xff;
                }
            }
            // Interning makes repeated lookups and equal literals share one String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws any throwable, checked or not, without declaring it; the cast to T is erased, so it
     * cannot fail. The RuntimeException return type lets callers write throw rethrow$(e), but the
     * method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

  // The store, builder and validator over the given service provider interfaces, without a provider lookup.
  static final class CertStoreProvider extends CertStore {
    /**
     * Hands the store SPI, provider, type and parameters to CertStore's protected constructor; the
     * outer instance is not stored.
     */
    CertStoreProvider(CertPathVerifier outer, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
      super(spi, provider, type, params);
    }
  }

  /**
   * Exposes PKIXCertPathBuilderSpi as a CertPathBuilder, so that build delegates straight to it.
   */
  static final class PathBuilderProvider extends CertPathBuilder {
    PathBuilderProvider(CertPathVerifier outer, CertPathBuilderSpi spi, Provider provider, String algorithm) {
      super(spi, provider, algorithm);
    }
  }

  /**
   * Exposes PKIXCertPathValidatorSpi as a CertPathValidator, so that validate delegates straight
   * to it.
   */
  static final class PathValidatorProvider extends CertPathValidator {
    PathValidatorProvider(CertPathVerifier outer, CertPathValidatorSpi spi, Provider provider, String algorithm) {
      super(spi, provider, algorithm);
    }
  }
}
