package support;

/** Artificial stack frames that mark coroutine boundaries in recovered stack traces. */
public final class StackFrames {
    private StackFrames() {
    }

    /**
     * A frame that names the marker and carries no real class, method or line, so a stack trace
     * shows where the boundary lies. The exception is where the trace is taken from.
     */
    public static StackTraceElement artificialFrame(Throwable exception, String name) {
        return new StackTraceElement("\b\b\b(" + name, "\b", "\b", -1);
    }
}
