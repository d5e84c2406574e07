package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll bars of a RecyclerView: which bars show and where their thumbs are. recyclerView
 * is the list, recyclerViewWidth and recyclerViewHeight its width and height,
 * scrollbarMinimumRange the least size a bar needs; needVerticalScrollbar and
 * needHorizontalScrollbar tell whether the vertical and horizontal bars are needed,
 * verticalThumbCenterY and verticalThumbHeight the vertical thumb's centre and height,
 * horizontalThumbCenterX and horizontalThumbWidth the horizontal thumb's. state is the state (0
 * hidden, 1 shown, 2 dragged), set through setState.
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
