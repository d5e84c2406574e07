/*
 * Builds chain cleaners in two ways: from a trust manager, by asking the current Platform for one,
 * or from explicit CA certificates, which are copied into a new BasicTrustRootIndex behind a
 * BasicCertificateChainCleaner.
 */
package app.certs;

import app.platform.Platform;

import app.parcel.ParcelMapUtils;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

public final class CertificateChainCleanerFactory {

    public final CertificateChainCleaner get(X509TrustManager trustManager) {
        ParcelMapUtils.checkParameterNotNull(trustManager, "trustManager");
        return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
    }

    public final CertificateChainCleaner get(X509Certificate ...caCerts) {
        ParcelMapUtils.checkParameterNotNull(caCerts, "caCerts");
        // Copying the varargs array means later writes to the caller's array do not reach the
        // index.
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(Arrays.copyOf(caCerts, caCerts.length)));
    }

}
