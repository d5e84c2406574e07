package com.albelix.utils;

import bridge.AppBridge;
import messaging.SessionSender;

/**
 * Session state shared by subclasses: ids, token, handler and sender.
 */
public abstract class BaseSession extends Reaction {
    public String sessionId,sessionToken;
    public AppBridge sessionHandler;
    public SessionSender sessionSender;

    public final String errorPrefix = "FE-";

}
