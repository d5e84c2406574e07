/*
 * Groups CA certificates by subject name, keeping their insertion order and dropping duplicates
 * within a subject. A certificate's issuer is found by looking up its issuer name and trying each
 * candidate's public key until a signature check passes. Equality and hash code depend only on
 * this grouping.
 */
package app.certs;

import app.parcel.ParcelMapUtils;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Indexes CA certificates by subject so that the issuer of a certificate can be looked up.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {

    private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

    public BasicTrustRootIndex(X509Certificate ...caCerts) {
        ParcelMapUtils.checkParameterNotNull(caCerts, "caCerts");

        Map<X500Principal, Set<X509Certificate>> subjectToCaCerts = new LinkedHashMap<>();

        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();

            Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(subject);
            // Several certificates can share one subject, so each subject maps to a set.
            if (subjectCaCerts == null) {
                subjectCaCerts = new LinkedHashSet<>();
                subjectToCaCerts.put(subject, subjectCaCerts);
            }
            subjectCaCerts.add(caCert);
        }

        this.subjectToCaCerts = subjectToCaCerts;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        ParcelMapUtils.checkParameterNotNull(cert, "cert");

        X500Principal issuer = cert.getIssuerX500Principal();

        Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(issuer);
        // A certificate whose issuer name matches no subject has no candidate.
        if (subjectCaCerts == null) {
            return null;
        }

        // Returns the first candidate, in insertion order, whose key verifies the signature. Any
        // verification exception is swallowed so the next candidate is tried, and null comes back
        // if none verifies.
        for (X509Certificate caCert : subjectCaCerts) {
            try {
                cert.verify(caCert.getPublicKey());
                return caCert;
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object other  ) {
        return other == this ||
                other instanceof BasicTrustRootIndex &&
                        ((BasicTrustRootIndex) other).subjectToCaCerts.equals(subjectToCaCerts);
    }

    @Override public final int hashCode() {
        return subjectToCaCerts.hashCode();
    }
}
