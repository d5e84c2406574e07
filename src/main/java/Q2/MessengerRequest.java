package Q2;

import app.tasks2.RpcCallback;

/** One request sent over the messenger IPC connection: its id and the callback it answers. */
public final class MessengerRequest {
    public final int id;
    public final RpcCallback callback = new RpcCallback();

    public MessengerRequest(int id) {
        this.id = id;
    }

    /** Fails the request. */
    public void fail(MessengerRequestException failure) {
        callback.setException(failure);
    }
}
