package emoji;

/** Told each emoji found in a text; handle returns whether to go on, result is the outcome. */
public interface SpanCallback {
    boolean handle(CharSequence charSequence, int start, int end, ClickListenerHolder metadata);

    Object result();
}
