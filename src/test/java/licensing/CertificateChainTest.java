package licensing;

import com.intellij.cwm.licensing.LicenseChecker;
import com.jetbrains.certvalidation.CertificateChainValidator;
import com.jetbrains.codec.xml.SecureChannel;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.jupiter.api.Test;

import javax.security.auth.x500.X500Principal;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The licence server's certificate chain validator and the host's licence check. */
class CertificateChainTest {
  private static final Date FROM = new Date(System.currentTimeMillis() - 60_000), TO = new Date(System.currentTimeMillis() + 3_600_000);

  @SuppressWarnings("deprecation")
  private static X509Certificate certificate(String subject, KeyPair subjectKeys, X509Certificate issuer, KeyPair issuerKeys) throws Exception {
    X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
    generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
    generator.setSubjectDN(new X500Principal(subject));
    generator.setIssuerDN(issuer == null ? new X500Principal(subject) : issuer.getSubjectX500Principal());
    generator.setNotBefore(FROM);
    generator.setNotAfter(TO);
    generator.setPublicKey(subjectKeys.getPublic());
    generator.setSignatureAlgorithm("SHA256withRSA");
    return generator.generate(issuerKeys.getPrivate());
  }

  @Test
  @SuppressWarnings("deprecation")
  void validatorDiesAtLoadOnATestMadeChainForWantOfItsHiddenTexts() throws Exception {
    KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
    keys.initialize(2048);
    KeyPair rootKeys = keys.generateKeyPair(), leafKeys = keys.generateKeyPair();
    X509Certificate root = certificate("CN=Test Root", rootKeys, null, rootKeys);
    X509Certificate leaf = certificate("CN=Test Leaf", leafKeys, root, rootKeys);
    X509V2CRLGenerator crls = new X509V2CRLGenerator();
    crls.setIssuerDN(root.getSubjectX500Principal());
    crls.setThisUpdate(FROM);
    crls.setNextUpdate(TO);
    crls.setSignatureAlgorithm("SHA256withRSA");
    X509CRL crl = crls.generate(rootKeys.getPrivate());

    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () ->
        new CertificateChainValidator(new SecureChannel<>(root.getEncoded(), crl.getEncoded()))
            .validateChain((short) 0, 1, leaf.getEncoded(), List.of(), 1, false));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }

  @Test
  void hostLicenceCheckDiesAtLoadForWantOfItsHiddenTextsSoNoLicencePasses() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> LicenseChecker.INSTANCE.isLicenseActive());
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    assertThrows(NoClassDefFoundError.class, () -> LicenseChecker.INSTANCE.hasLicenseForProduct());
  }
}
