package status;

/** The status text the receiver application on a cast device reported. */
public final class ApplicationStatusEvent {
    public final String status;

    public ApplicationStatusEvent(String status) {
        this.status = status;
    }
}
