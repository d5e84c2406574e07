package cast;

/** A command sent to the cast receiver application. */
public final class CastCommand {
    public final String name;

    public CastCommand(String name) {
        this.name = name;
    }
}
