package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView state handed to an {@link ItemDecorationBase} while it lays out offsets. */
public final class RecyclerState {
    public final RecyclerView.State state;

    public RecyclerState(RecyclerView.State state) {
        this.state = state;
    }
}
