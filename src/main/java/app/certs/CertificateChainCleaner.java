/*
 * Declares the chain-cleaning contract: take a host's presented chain and hostname, and return a
 * cleaned list or throw SSLPeerUnverifiedException.
 */
package app.certs;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Cleans the certificate chain presented by a host.
 */
public abstract class CertificateChainCleaner {

    public static final CertificateChainCleanerFactory Companion = new CertificateChainCleanerFactory();

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
            throws javax.net.ssl.SSLPeerUnverifiedException;

}
