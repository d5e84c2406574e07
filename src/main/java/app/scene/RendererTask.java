package app.scene;

/** A task of a given kind queued on a renderer. */
public final class RendererTask {
    public final Renderer renderer;
    public final int kind;

    public RendererTask(Renderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }
}
