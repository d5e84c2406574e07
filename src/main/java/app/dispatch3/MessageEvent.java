package app.dispatch3;

import android.content.Intent;

/** A push message as it was delivered to the app, with the intent that carried it. */
public final class MessageEvent {
    public final Intent intent;

    public MessageEvent(Intent intent) {
        this.intent = intent;
    }
}
