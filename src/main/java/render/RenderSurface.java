package render;

/** A surface that draws frames through a renderer and can be asked to draw the next one. */
public interface RenderSurface {
    void requestRender();
}
