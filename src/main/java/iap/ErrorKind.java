package iap;

/** Where a purchase error came from: SLAPIERROR, the app's purchase api. */
public enum ErrorKind {
    SLAPIERROR
}
