package com.albelix.utils;

import channels.CallHandler;
import platformchannel.CallResult;

/**
 * The handler DispatchingCallback sets on the embedded engine's mouse cursor (kind 26), platform
 * views (27) and scribe (28) channels. The app handles none of their methods, so each call is
 * answered as not implemented, which the engine takes as "no such feature".
 */
public final class TaggedMessageHandler implements CallHandler {
    public final int kind;
    public final Object target;

    public TaggedMessageHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCall(org.jsoup.parser.v_2 call, CallResult result) {
        result.notImplemented();
    }
}
