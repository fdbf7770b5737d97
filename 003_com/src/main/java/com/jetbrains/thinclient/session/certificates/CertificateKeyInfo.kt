package com.jetbrains.thinclient.session.certificates

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

/** Reads the text a certificate's extension holds. */
object CertificateKeyInfo {
  fun readExtension(certificate: X509Certificate?, oid: String): String {
    val value = certificate?.getExtensionValue(oid) ?: throw CertificateException("the certificate has no extension $oid")
    return (ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(value).octets) as ASN1String).string
  }
}
