package transport;

import events.Priority;

/** The destination events are sent to: a backend by name, and the priority of the sending. */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransportContext)) {
            return false;
        }
        TransportContext that = (TransportContext) other;
        return backendName.equals(that.backendName) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        return backendName.hashCode() * 31 + priority.hashCode();
    }
}
