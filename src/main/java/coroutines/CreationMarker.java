package coroutines;

/** Names the artificial stack frame that marks where a coroutine was created. */
public final class CreationMarker {
    private CreationMarker() {
    }
}
