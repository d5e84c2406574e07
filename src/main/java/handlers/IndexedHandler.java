package handlers;

import channels.CallHandler;
import platformchannel.CallResult;

/** The default handler of the navigation channel: every call is answered with an empty success. */
public final class IndexedHandler implements CallHandler {
    public final int kind;

    public IndexedHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCall(org.jsoup.parser.v_2 call, CallResult result) {
        result.success(null);
    }
}
