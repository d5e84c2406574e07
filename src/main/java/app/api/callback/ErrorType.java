/*
 * Enumerates seven error categories as plain constants with no fields or methods.
 */
package app.api.callback;

public enum ErrorType {
    SLAPIERROR,
    IAPERROR,
    USERCANCELLED,
    ITEMOWN,
    UNKNOWN,
    NETWORK,
    NONE
}
