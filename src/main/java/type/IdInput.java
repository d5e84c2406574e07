package type;

/** A reference by id, as the messaging service's inputs take it. */
public final class IdInput {
    public final String id;

    public IdInput(String id) {
        this.id = id;
    }
}
