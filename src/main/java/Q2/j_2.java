package Q2;

/** Once a connection is connected (kind 0), moves its queued requests to those waiting for an answer by id. */
public final class j_2 implements Runnable {
    public final l_2 connection;
    public final int kind;

    public j_2(l_2 connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (connection) {
            while (connection.a == 2 && !connection.d.isEmpty()) {
                m_2 request = connection.d.poll();
                connection.e.put(request.a, request);
            }
        }
    }
}
