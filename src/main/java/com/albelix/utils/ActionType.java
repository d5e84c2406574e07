/*
 * Action kinds that GrantResponse picks from a JSON action's urlType or action text.
 */
package com.albelix.utils;

public enum ActionType {
    WEB, NATIVE, UPDATE_TOKEN, OPEN_PAYWALL, GET_LOCATION,NONE, UNKNOWN
}
