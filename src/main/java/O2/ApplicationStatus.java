package O2;

/** The status text the receiver application on a cast device reported. */
public final class ApplicationStatus {
    public final String statusText;

    public ApplicationStatus(String statusText) {
        this.statusText = statusText;
    }
}
