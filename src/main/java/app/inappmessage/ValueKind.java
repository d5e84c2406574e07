/*
 * Two constants with no fields or methods; ordinals 0 and 1.
 */
package app.inappmessage;

public enum ValueKind {
    BOOLEAN_STATUS,
    UNKNOWN
}
