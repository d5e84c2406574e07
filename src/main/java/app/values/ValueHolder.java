package app.values;

/**
 * Two values kept together; kind says what they are. Kind 3: a token (first) and the token that
 * refreshes it (second).
 */
public final class ValueHolder {
    public final int kind;
    public String first;
    public String second;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
