package app.dispatch3;

import android.os.Bundle;

/** One request to the push service: its id, what it asks (2: a message was handled) and its data. */
public final class MessageRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public MessageRequest(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
