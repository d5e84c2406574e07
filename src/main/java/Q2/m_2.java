package Q2;

import app.tasks2.RpcCallback;

/** One request sent over the messenger IPC connection: its id (a) and the callback it answers. */
public final class m_2 {
    public final int a;
    public final RpcCallback callback = new RpcCallback();

    public m_2(int a) {
        this.a = a;
    }

    /** Fails the request. */
    public void b(n_2 failure) {
        callback.setException(failure);
    }
}
