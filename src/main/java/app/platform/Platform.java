package app.platform;

import app.certs.BasicCertificateChainCleaner;
import app.certs.BasicTrustRootIndex;
import app.certs.CertificateChainCleaner;

import javax.net.ssl.X509TrustManager;

/**
 * What the running platform gives the TLS code; Companion.get() is the platform in use.
 */
public class Platform {
    public static final Companion Companion = new Companion();

    /**
     * A cleaner over the CAs the trust manager accepts.
     */
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }

    public static final class Companion {
        private static final Platform platform = new Platform();

        private Companion() {
        }

        public final Platform get() {
            return platform;
        }
    }
}
