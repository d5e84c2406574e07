/*
 * Appends characters and strings in call order to one StringBuilder; toString reads it back
 * without clearing it.
 */
package textout;

/** Collects written-out text; each append returns the writer for chaining. */
public class ContentWriter {
    private final StringBuilder out;

    public ContentWriter() {
        this(new StringBuilder());
    }

    /**
     * The passed builder is used directly, so any text it already holds stays in front.
     */
    public ContentWriter(StringBuilder out) {
        this.out = out;
    }

    public ContentWriter appendChar(char c) {
        out.append(c);
        return this;
    }

    public ContentWriter appendText(String text) {
        out.append(text);
        return this;
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
