package app.session;

/** The controller a media session call comes from: its package, process and user ids. */
public final class SessionEvent {
    public final String packageName;
    public final int pid;
    public final int uid;

    public SessionEvent(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
