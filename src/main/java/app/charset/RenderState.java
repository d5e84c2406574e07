package app.charset;

/**
 * How a markup tree is written out: indentAmount spaces per level of depth, the indent never
 * wider than maxPaddingWidth (-1: no limit).
 */
public class RenderState {
    public int indentAmount = 1;
    public int maxPaddingWidth = 30;
    public boolean prettyPrint = true;
}
