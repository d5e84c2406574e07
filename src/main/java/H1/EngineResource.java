package H1;

/** A resource the engine hands out, counted by how many users hold it. */
public class EngineResource {
    public final GlideResource resource;

    public EngineResource(GlideResource resource) {
        this.resource = resource;
    }
}
