package spans;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler (an emoji processor's
 * add-span callback) works on; the served library keeps its own. applySpan is told each matched
 * range of the text and its spec; getSpannable gives the text with the spans added, or null when
 * none was.
 */
public interface SpanHandler {
    boolean applySpan(CharSequence sourceData, int start, int end, SpanSpec spanSpec);

    Object getSpannable();
}
