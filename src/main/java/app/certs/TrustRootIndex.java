package app.certs;

import java.security.cert.X509Certificate;

/**
 * Looks up the CA certificate that issued and signed a given certificate.
 */
public interface TrustRootIndex {
    /**
     * BasicTrustRootIndex returns null when no indexed CA both issued and signed the certificate.
     */
    X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
