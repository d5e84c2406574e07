package app.cast.media;

import com.google.android.gms.common.api.Status;

/** The outcome of a media request: its status, and kind saying how it ended (1 replaced, 2 completed). */
public final class RequestResult {
    public final Status status;
    public final int kind;

    public RequestResult(Status status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    public Status getStatus() {
        return status;
    }
}
