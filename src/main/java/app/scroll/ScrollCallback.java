package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list scroll listeners. */
public abstract class ScrollCallback extends RecyclerView.OnScrollListener {
}
