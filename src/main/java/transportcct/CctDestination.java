package transportcct;

/** Where telemetry events are uploaded to: INSTANCE is the one default destination. */
public final class CctDestination {
    public static final CctDestination INSTANCE = new CctDestination("cct");

    public final String name;

    private CctDestination(String name) {
        this.name = name;
    }
}
