package app.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A child list that is due for work, and how urgent it is: whether it sits in a RecyclerView, is
 * expanded, its position and its offset from the visible area.
 */
public class ChildViewState {
    public RecyclerView recyclerView;
    public boolean expanded;
    public int position;
    public int offset;
}
