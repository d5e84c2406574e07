package Q2;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * A connection of the Play services messenger IPC client to its service: its state (a: 0 idle,
 * 1 connecting, 2 connected, 3 unbinding, 4 unbound), the service's messenger (c), the requests
 * waiting to be sent and those waiting for an answer by id (e), and the client (f).
 */
public final class l_2 {
    public int a;
    public B5.ServiceMessenger c;
    public final ArrayDeque<m_2> d = new ArrayDeque<>();
    public final SparseArray<m_2> e = new SparseArray<>();
    public final Client f;

    public l_2(Client f) {
        this.f = f;
    }

    /** The client a connection belongs to: o is its scheduled executor. */
    public static final class Client {
        public final Object o;

        public Client(Object o) {
            this.o = o;
        }
    }

    /** Fails every waiting request with the reason and marks the connection unbound. */
    public synchronized void a(String reason) {
        n_2 failure = new n_2(reason, null);
        for (m_2 request : d) {
            request.b(failure);
        }
        d.clear();
        for (int i = 0; i < e.size(); i++) {
            e.valueAt(i).b(failure);
        }
        e.clear();
        a = 4;
    }

    /** Unbinds once nothing waits any more. */
    public synchronized void c() {
        if (a == 2 && d.isEmpty() && e.size() == 0) {
            a = 3;
        }
    }
}
