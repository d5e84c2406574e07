package graphql;

/** The text of a GraphQL mutation document. */
public final class MutationDocument {
    public final String text;

    public MutationDocument(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
