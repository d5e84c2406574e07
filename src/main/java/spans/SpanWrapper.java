package spans;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.applySpan (an emoji
 * processor's add-span callback) works on; the served library keeps its own: the span set over a
 * range, made from that range's spec.
 */
public class SpanWrapper {
    public final SpanSpec spec;

    public SpanWrapper(SpanSpec spec) {
        this.spec = spec;
    }
}
