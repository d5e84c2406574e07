/*
 * Six fixed constants with no fields; ordinals follow declaration order from zero.
 */
package app.inappmessage;

public enum InAppActionType {
    IN_APP_CUSTOM,
    IN_APP_BANNER,
    IN_APP_UNKNOWN,
    CUSTOM_ACTION,
    IN_APP_MESSAGE,
    MESSAGE_ACTION
}
