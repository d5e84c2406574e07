package app.charset;

import textout.ContentWriter;

/** A markup node that writes itself out: its opening part before its children, its closing part after. */
public abstract class PlayerMediaController extends MarkupNode {
    public abstract void renderOpening(ContentWriter writer, RenderState state);

    public void renderClosing(ContentWriter writer, RenderState state) {
    }
}
