package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll bars of a RecyclerView: which bars show and where their thumbs are. s is the
 * list, q and r its width and height, a the least size a bar needs; t and u tell whether the
 * vertical and horizontal bars are needed, l and k the vertical thumb's centre and height, o and
 * n the horizontal thumb's. v is the state (0 hidden, 1 shown, 2 dragged), set through i.
 */
public class FastScroller {
    public final int scrollbarMinimumRange;
    public final RecyclerView recyclerView;
    public int recyclerViewWidth;
    public int recyclerViewHeight;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbHeight;
    public int verticalThumbCenterY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    public int state;

    public FastScroller(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.scrollbarMinimumRange = minimumRange;
    }

    /** Sets the state and redraws the list, where the bars are drawn. */
    public void setState(int state) {
        this.state = state;
        this.recyclerView.invalidate();
    }
}
