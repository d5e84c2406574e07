package billing;

/**
 * Why the paywall could not be shown: no network, or the back end answered with an error.
 */
public enum ErrorKind {
    NETWORK,
    SLAPIERROR
}
