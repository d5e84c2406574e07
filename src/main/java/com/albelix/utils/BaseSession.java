/*
 * Holds the session id, token, bridge, messenger and "FE-" error prefix for Reaction subclasses.
 */
package com.albelix.utils;

import systemchannels.AppBridge;
import messaging.Messenger;

public abstract class BaseSession extends Reaction {
    public String sessionId,sessionToken;
    public AppBridge sessionHandler;
    public Messenger sessionSender;

    public final String errorPrefix = "FE-";

}
