package recyclerbase;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the list adapters whose rows are {@link ViewHolderBase}s. */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
}
