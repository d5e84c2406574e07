package content;

/** Received content built by a ContentBuilder, with what reads it. */
public final class ContentInfoWrapper {
    public final viewcompat.ContentInfoAccess content;

    public ContentInfoWrapper(viewcompat.ContentInfoAccess content) {
        this.content = content;
    }
}
