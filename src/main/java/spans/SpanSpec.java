package spans;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler.applySpan (an emoji
 * processor's add-span callback) works on; the served library keeps its own. flags: the bit with
 * value 4 marks a range that gets no span.
 */
public class SpanSpec {
    public int flags;
}
